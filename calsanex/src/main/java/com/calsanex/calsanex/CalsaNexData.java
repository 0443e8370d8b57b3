package com.calsanex.calsanex;

/**
 * Accessor for the per-instance clutch runtime state stored on ClutchBlockEntity.
 * Implemented by {@link com.calsanex.calsanex.mixin.ClutchBlockEntityMixin}.
 */
public interface CalsaNexData {
    /**
     * Engagement is kept in [0..1]; ticks counts game ticks since the last ramp step.
     */
    float calsanex$getEngagement();
    void calsanex$setEngagement(float value);

    int calsanex$getTicks();
    void calsanex$setTicks(int value);

    /**
     * Power is the last neighbor redstone signal read, 0 to 15.
     */
    int calsanex$getPower();
    void calsanex$setPower(int value);
}
