package com.calsanex.calsanex.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** Inverted analog clutch: stopped at no redstone, full speed at full power. */
public class AnalogClutchBlock extends AbstractAnalogBlock {

    public AnalogClutchBlock(BlockBehaviour.Properties settings) {
        super(settings);
    }

    @Override
    public float getMultiplier(int power) {
        // Linear, with no clamp: 0 gives 0.0, 9 gives 0.6, 15 gives 1.0.
        return power / 15.0f;
    }

    @Override
    public boolean isStopped(int power) {
        // Any positive signal keeps the output attached at a multiplier of at least 1/15.
        return power <= 0;
    }
}
