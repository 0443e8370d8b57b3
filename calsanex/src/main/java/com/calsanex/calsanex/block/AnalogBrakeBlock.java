package com.calsanex.calsanex.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** Analog brake: full speed at no redstone, fading to stopped at full power. */
public class AnalogBrakeBlock extends AbstractAnalogBlock {

    public AnalogBrakeBlock(BlockBehaviour.Properties settings) {
        super(settings);
    }

    @Override
    public float getMultiplier(int power) {
        // Linear, with no clamp: 0 gives 1.0, 6 gives 0.6, 15 gives 0.0.
        return 1.0f - power / 15.0f;
    }

    @Override
    public boolean isStopped(int power) {
        // At full power the output branch stays detached instead of being attached at speed 0.
        return power >= 15;
    }
}
