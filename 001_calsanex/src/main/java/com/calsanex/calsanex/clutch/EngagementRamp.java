package com.calsanex.calsanex.clutch;

/**
 * Stateless helpers for the smooth-clutch engagement ramp used by
 * {@link com.calsanex.calsanex.mixin.KineticBlockEntityMixin}.
 *
 * The engagement value is a float in [0..1] stepped by the per-tick loop
 * and consumed by {@link com.calsanex.calsanex.mixin.ClutchBlockEntityMixin}
 * to scale output rotation.
 */
public final class EngagementRamp {

    /** Steps across the full range when engaging. */
    public static final int RAMP_UP_STEPS = 24;

    /** Steps across the full range when releasing. */
    public static final int RAMP_DOWN_STEPS = 6;

    /** Game ticks between consecutive ramp steps. */
    public static final int TICKS_PER_STEP = 8;

    private EngagementRamp() {}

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
}
