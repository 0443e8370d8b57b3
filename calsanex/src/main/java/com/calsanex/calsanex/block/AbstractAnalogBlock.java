package com.calsanex.calsanex.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A clutch whose output ramps linearly with the redstone signal. */
public abstract class AbstractAnalogBlock extends AbstractClutchAddonBlock {

    /**
     * Subclasses map a signal of 0 to 15 to a multiplier of 0 to 1. Callers pass the power stored
     * on the block entity.
     */
    protected AbstractAnalogBlock(BlockBehaviour.Properties settings) {
        super(settings);
    }

    /** Speed multiplier applied to the output side, from the current redstone signal (0-15). */
    public abstract float getMultiplier(int power);

    /** Whether the output side is stopped (the output shaft network stays detached). */
    public abstract boolean isStopped(int power);
}
