/*
 * Plays whole clutch scenarios through a text console from Loader.start, which takes one command
 * line and returns its reply. The world is started once for the whole class, and the tests read
 * shaft speeds and goggle tooltips to check the results against EngagementRamp's own math.
 */
package com.calsanex.calsanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.calsanex.calsanex.clutch.EngagementRamp;

import java.util.function.Function;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Loader;

/** Each test plays its own line at its own z: a creative motor at 64 rpm, the clutch, a shaft. */
class ClutchPlayTest {
    private static Function<String, String> console;

    @BeforeAll
    static void start() throws Exception {
        console = Loader.start();
    }

    private static String run(String command) {
        String out = console.apply(command);
        // Every helper goes through run, so any reply starting with error fails the test with that
        // reply as its message.
        assertFalse(out.startsWith("error"), out);
        return out;
    }

    private static void line(int z, String clutch) {
        run("place 0 0 " + z + " create:creative_motor 64");
        run("place 1 0 " + z + " " + clutch);
        run("place 2 0 " + z + " create:shaft");
    }

    private static void signal(int z, int power) {
        run("signal 1 1 " + z + " " + power);
    }

    private static float shaft(int z) {
        return Float.parseFloat(run("speed 2 0 " + z));
    }

    @Test
    void smoothClutchRisesByGearsAndFallsInEqualSteps() {
        line(0, "calsanex:smooth_clutch");
        signal(0, 15);
        // Seven ticks leave the step timer one short of TICKS_PER_STEP, so the shaft has not
        // moved; the eighth tick applies stepUp(0, 1) = 0.0315, about 2.02 rpm.
        run("tick 7");
        assertEquals(0f, shaft(0));
        run("tick 1");
        float e = EngagementRamp.stepUp(0f, 1f);
        assertEquals(64 * e, shaft(0), 1e-3f);
        for (int i = 0; i < 9; i++) e = EngagementRamp.stepUp(e, 1f);
        // Nine more steps at eight ticks each take 72 ticks; engagement then sits near 0.58,
        // inside the 3rd gear band.
        run("tick 72");
        assertEquals(64 * e, shaft(0), 1e-3f);
        assertEquals("\nEngaged: 58%\nGear 3 of 4\nRedstone signal: 15", run("look 1 0 0"));
        signal(0, 0);
        // After release, one 8-tick interval drops engagement by 1/6; forty more ticks give five
        // more steps, enough to reach 0 and leave the output detached.
        run("tick 8");
        assertEquals(64 * EngagementRamp.step(e, 0f, 6), shaft(0), 1e-3f);
        run("tick 40");
        assertEquals(0f, shaft(0));
        assertEquals("\nDisengaged: 0%\nRedstone signal: 0", run("look 1 0 0"));
    }

    @Test
    void analogBrakeSlowsWithSignalAndStopsAtFull() {
        line(10, "calsanex:analog_clutch");
        assertEquals(64f, shaft(10));
        signal(10, 6);
        // Analog blocks act on the signal change itself, so one tick is enough; the test expects
        // signal 6 to give a 0.6 multiplier and 15 to stop the shaft.
        run("tick 1");
        assertEquals(64 * 0.6f, shaft(10), 1e-3f);
        assertEquals("\nSpeed multiplier: 60%\nRedstone signal: 6", run("look 1 0 10"));
        signal(10, 15);
        run("tick 1");
        assertEquals(0f, shaft(10));
    }

    @Test
    void analogClutchTurnsWithSignalAndStopsWithout() {
        line(20, "calsanex:analog_clutch_inverted");
        assertEquals(0f, shaft(20));
        signal(20, 9);
        run("tick 1");
        assertEquals(64 * 0.6f, shaft(20), 1e-3f);
        signal(20, 0);
        run("tick 1");
        assertEquals(0f, shaft(20));
    }

    @Test
    void createClutchRampsLinearlyAndPoweredFollowsSignal() {
        line(30, "create:clutch");
        signal(30, 15);
        run("tick 16");
        // Create's clutch ramps linearly: 16 ticks are two steps of 1/24, so the shaft turns at 64
        // × 2/24 ≈ 5.33 and the tooltip rounds 0.083 to 8%.
        assertEquals(64 * 2 / 24f, shaft(30), 1e-3f);
        assertEquals("\nEngaged: 8%\nRedstone signal: 15", run("look 1 0 30"));
        signal(30, 0);
        // Before any tick the label already reads Disengaged, while the percent and the cached
        // signal still show the old values.
        assertEquals("\nDisengaged: 8%\nRedstone signal: 15", run("look 1 0 30"));
        run("tick 8");
        // One fall step of 1/6 exceeds the remaining 0.083, so step parks engagement at 0.
        assertEquals(0f, shaft(30));
    }

    @Test
    void reloadMidRampKeepsEngagementPowerAndStepTimer() {
        line(40, "calsanex:smooth_clutch");
        line(50, "create:clutch");
        signal(40, 15);
        signal(50, 15);
        // Twelve ticks are one step plus four ticks on the timer; after reload, four more ticks
        // complete the second step only if StepTimer was restored.
        run("tick 12");
        run("reload");
        assertEquals("\nEngaged: 3%\nGear 1 of 4\nRedstone signal: 15", run("look 1 0 40"));
        run("tick 4");
        assertEquals(64 * EngagementRamp.stepUp(EngagementRamp.stepUp(0f, 1f), 1f), shaft(40), 1e-3f);
        assertEquals(64 * 2 / 24f, shaft(50), 1e-3f);
    }

    @Test
    void badLinesAnswerWithAnError() {
        // These call console.apply directly, since run would fail on the expected error replies.
        assertEquals("error: unknown block calsanex:nothing", console.apply("place 0 5 0 calsanex:nothing"));
        assertEquals("error: no block entity at 9 9 9", console.apply("look 9 9 9"));
        assertEquals("error: power must be 0 to 15", console.apply("signal 0 5 0 16"));
        assertEquals("error: missing number", console.apply("tick"));
    }
}
