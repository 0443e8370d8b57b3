package com.calsanex.calsanex.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The main engagement clutch. Its engagement curve (gear-style torque, launch ramp) lives in
 * {@link com.calsanex.calsanex.clutch.EngagementRamp}.
 */
public class CarClutchBlock extends AbstractClutchAddonBlock {

    /**
     * Has no logic of its own. The mixins give every addon clutch that is not analog, which is this
     * type, the engagement ramp and the scaled output.
     */
    public CarClutchBlock(BlockBehaviour.Properties settings) {
        super(settings);
    }
}
