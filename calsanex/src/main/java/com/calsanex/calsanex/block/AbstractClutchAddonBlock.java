package com.calsanex.calsanex.block;

import com.simibubi.create.content.kinetics.transmission.ClutchBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Base of the mod's clutch blocks. Extending Create's ClutchBlock lets Create's clutch block entity
 * serve them once CalsaNex adds them to its valid blocks, and the mixins tell them apart by this type.
 */
public abstract class AbstractClutchAddonBlock extends ClutchBlock {

    protected AbstractClutchAddonBlock(BlockBehaviour.Properties settings) {
        super(settings);
    }
}
