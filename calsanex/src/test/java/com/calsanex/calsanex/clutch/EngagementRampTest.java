/*
 * Pins down the ramp that moves an engagement value between 0 and 1. step moves a value 1/steps of
 * that range toward a target and parks on it. stepUp advances by 0.09 times a per-zone factor,
 * 0.35 from rest and 0.62 at the start of 2nd gear. gearIndex and accelFactor give those zones and
 * factors, and stepsRemaining counts the whole steps still needed.
 */
package com.calsanex.calsanex.clutch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EngagementRampTest {

    @Test
    void stepMovesOneFractionAndParksAtTarget() {
        assertEquals(1f / 24, EngagementRamp.step(0f, 1f, 24), 1e-6f);
        assertEquals(1f - 1f / 6, EngagementRamp.step(1f, 0f, 6), 1e-6f);
        // A step that would cross the target stops on it.
        assertEquals(0.5f, EngagementRamp.step(0.45f, 0.5f, 6));
        assertEquals(0.3f, EngagementRamp.step(0.3f, 0.3f, 6));
        // Zero steps jump straight to the target.
        assertEquals(0.7f, EngagementRamp.step(0.2f, 0.7f, 0));
        // Six equal steps land exactly on zero.
        float e = 1f;
        for (int i = 0; i < 6; i++) e = EngagementRamp.step(e, 0f, EngagementRamp.RAMP_DOWN_STEPS);
        assertEquals(0f, e);
    }

    @Test
    void stepUpFollowsLaunchZoneAndGearsAndSnapsToTarget() {
        assertEquals(0.09f * 0.35f, EngagementRamp.stepUp(0f, 1f), 1e-6f);
        // Start of 2nd gear: ratio 0.62 with no torque fall yet.
        assertEquals(0.30f + 0.09f * 0.62f, EngagementRamp.stepUp(0.30f, 1f), 1e-6f);
        // Upward steps snap to the target rather than pass it, and a lower target is taken in one
        // call.
        assertEquals(0.4f, EngagementRamp.stepUp(0.38f, 0.4f));
        assertEquals(0.2f, EngagementRamp.stepUp(0.5f, 0.2f));
    }

    @Test
    void gearIndexAndAccelFactorAtTheirBounds() {
        assertEquals(0, EngagementRamp.gearIndex(0.29f));
        assertEquals(1, EngagementRamp.gearIndex(0.30f));
        assertEquals(2, EngagementRamp.gearIndex(0.56f));
        assertEquals(3, EngagementRamp.gearIndex(0.80f));
        assertEquals(3, EngagementRamp.gearIndex(1f));
        assertEquals(EngagementRamp.LAUNCH_AT_ZERO, EngagementRamp.accelFactor(0f));
        assertEquals(0f, EngagementRamp.accelFactor(1f));
        // Mid 2nd gear: 0.62 x (1 - 0.15 x 0.5²).
        assertEquals(0.62f * 0.9625f, EngagementRamp.accelFactor(0.43f), 1e-4f);
        assertEquals(0.5f, EngagementRamp.smooth(0.5f));
    }

    @Test
    void stepsRemainingCountsWholeSteps() {
        // A 0.5 gap at 1/24 per step is 0.5 × 24 = 12 steps.
        assertEquals(12, EngagementRamp.stepsRemaining(0.5f, 1f, 24));
        assertEquals(0, EngagementRamp.stepsRemaining(0.5f, 0.5f, 24));
        assertEquals(0, EngagementRamp.stepsRemaining(0f, 1f, 0));
    }
}
