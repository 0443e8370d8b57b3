package com.calsanex.calsanex.clutch;

/**
 * Pure engagement math behind the main clutch. No Minecraft dependencies.
 *
 * <p>Engagement runs 0.0-1.0 and is used as the output-side speed multiplier of the main clutch.
 */
public final class EngagementRamp {

    private EngagementRamp() {}

    /** Steps across the full range when engaging. */
    public static final int RAMP_UP_STEPS = 24;

    /** Number of equal steps the engagement takes when falling from fully engaged. */
    public static final int RAMP_DOWN_STEPS = 6;

    /** Server ticks between each engagement/disengagement step on the main clutch. */
    public static final int TICKS_PER_STEP = 8;

    /** Engagement change per step on the rise, before per-gear shaping. */
    public static final float BASE_STEP = 0.09f;

    /** Acceleration ratio per gear band (1st..4th). */
    public static final float[] GEAR_RATIOS = {1.00f, 0.62f, 0.42f, 0.28f};

    /** Upper engagement bounds for 1st, 2nd and 3rd gear; anything higher is 4th. */
    public static final float[] GEAR_BOUNDS = {0.30f, 0.56f, 0.80f};

    /** Drop in effective acceleration across a single gear band. */
    public static final float TORQUE_FALL = 0.15f;

    /** Engagement below which 1st gear eases in from {@link #LAUNCH_AT_ZERO}. */
    public static final float LAUNCH_ZONE = 0.12f;

    /** Acceleration factor at zero engagement, when launching from a standstill. */
    public static final float LAUNCH_AT_ZERO = 0.35f;

    /** Smoothstep: 0 at t=0, 1 at t=1, eased at both ends. */
    public static float smooth(float t) {
        if (t <= 0) return 0;
        if (t >= 1) return 1;
        return t * t * (3 - 2 * t);
    }

    /** The gear band (0 = 1st .. GEAR_RATIOS.length-1 = 4th) for an engagement value. */
    public static int gearIndex(float x) {
        // GEAR_BOUNDS must ascend. Examples: 0.30 gives index 1 and 0.95 gives 3. NaN fails every
        // comparison and falls into the last band.
        for (int i = 0; i < GEAR_BOUNDS.length; i++) {
            if (x < GEAR_BOUNDS[i]) return i;
        }
        return GEAR_BOUNDS.length;
    }

    /**
     * Acceleration factor for engaging the clutch at engagement {@code x}: the gear's ratio
     * ({@link #GEAR_RATIOS}), reduced by falling torque within the band ({@link #TORQUE_FALL}), and eased in
     * near zero in 1st gear.
     */
    public static float accelFactor(float x) {
        // Endpoints are handled first. Returning 0 at or above 1 means stepUp cannot rise past
        // full engagement.
        if (x <= 0) return LAUNCH_AT_ZERO;
        if (x >= 1) return 0;
        int g = gearIndex(x);
        float start = (g == 0) ? 0 : GEAR_BOUNDS[g - 1];
        float end = (g >= GEAR_BOUNDS.length) ? 1f : GEAR_BOUNDS[g];
        // u is the position within the band, from 0 to 1. For example, x=0.43 in 2nd gives
        // (0.43-0.30)/0.26 = 0.5.
        float u = (x - start) / (end - start);

        // Runs from 1 at the band start to 0.85 at its end; u=0.5 gives 0.9625.
        float shape = 1f - TORQUE_FALL * u * u; // falling torque within the band
        float launch = 1f;
        // Eases from 0.35 at x=0 to 1 at x=0.12. For x=0.06, smooth(0.5)=0.5, so launch = 0.35 +
        // 0.65*0.5 = 0.675.
        if (g == 0 && x < LAUNCH_ZONE) {
            launch = LAUNCH_AT_ZERO + (1f - LAUNCH_AT_ZERO) * smooth(x / LAUNCH_ZONE);
        }
        return GEAR_RATIOS[g] * shape * launch;
    }

    /**
     * Move {@code current} one step toward {@code target}.
     *
     * @param current how engaged the clutch currently is, in [0..1]
     * @param target  the desired engagement, in [0..1]
     * @param steps   total steps across the [0..1] range
     * @return new engagement value, clamped to [0..1] and parked at {@code target}
     *         once we cross it (avoids overshoot)
     */
    public static float step(float current, float target, int steps) {
        // A non-positive step count jumps straight to target.
        if (steps <= 0) return target;
        if (current == target) return current;
        // With 24 steps each move is 1/24 ≈ 0.042, so a full engage takes 24 × 8 = 192 ticks and a
        // full release takes 6 × 8 = 48 ticks.
        float delta = 1f / steps;
        float dir = Math.signum(target - current);
        float next = current + dir * delta;
        if (next < 0f) next = 0f;
        if (next > 1f) next = 1f;
        // Stop exactly at target; avoids ping-pong oscillation around it.
        if ((next - target) * (current - target) <= 0f || Math.abs(next - target) < 1e-6f) {
            next = target;
        }
        return next;
    }

    /**
     * Convenience: number of steps still required to reach {@code target},
     * given {@code current}. Returns 0 once parked at target.
     */
    public static int stepsRemaining(float current, float target, int steps) {
        if (current == target || steps <= 0) return 0;
        // Example: current 0.5, target 1 and 24 steps give round(12) = 12.
        return Math.max(0, Math.round(Math.abs(target - current) * steps));
    }

    /**
     * Rise step: the base step scaled by the current gear's accelFactor, never overshooting the target.
     */
    public static float stepUp(float current, float target) {
        // Any call at or above the target snaps straight to it, so falls must go through step()
        // instead.
        if (current >= target) return target;
        // From 0 the first step is 0.09*0.35 = 0.0315. At 0.5 (2nd gear, u≈0.77, shape≈0.911) it
        // is about 0.09*0.62*0.911 ≈ 0.051.
        float dv = BASE_STEP * accelFactor(current);
        float next = current + dv;
        if (next > target) return target;
        return next;
    }
}
