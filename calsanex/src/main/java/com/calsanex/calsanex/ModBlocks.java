/*
 * Holds the block and item deferred registers, which the mod constructor attaches to the mod bus,
 * and declares three clutch blocks that share one property set, each paired with a plain block
 * item.
 */
package com.calsanex.calsanex;

import com.calsanex.calsanex.block.AnalogBrakeBlock;
import com.calsanex.calsanex.block.AnalogClutchBlock;
import com.calsanex.calsanex.block.CarClutchBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Block and block-item registration.
 *
 * <p>The main engagement clutch is {@code calsanex:smooth_clutch}, and the two analog siblings are
 * {@code calsanex:analog_clutch} (brake behavior) and
 * {@code calsanex:analog_clutch_inverted} (clutch behavior).
 */
public final class ModBlocks {

    /**
     * Entries resolve only after these registers are attached to the mod bus, so calling get on a
     * holder before registration has run fails.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(CalsaNex.MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(CalsaNex.MODID);

    public static final DeferredBlock<CarClutchBlock> CAR_CLUTCH =
            BLOCKS.registerBlock("smooth_clutch", CarClutchBlock::new, clutchProperties());

    /**
     * The registry name and class differ: analog_clutch is the brake, whose output falls as the
     * redstone signal rises.
     */
    public static final DeferredBlock<AnalogBrakeBlock> ANALOG_BRAKE =
            BLOCKS.registerBlock("analog_clutch", AnalogBrakeBlock::new, clutchProperties());

    public static final DeferredBlock<AnalogClutchBlock> ANALOG_CLUTCH =
            BLOCKS.registerBlock("analog_clutch_inverted", AnalogClutchBlock::new, clutchProperties());

    /**
     * Items come after the blocks because registerSimpleBlockItem takes the block holder, and each
     * item reuses that block's registry name.
     */
    public static final DeferredItem<BlockItem> CAR_CLUTCH_ITEM = ITEMS.registerSimpleBlockItem(CAR_CLUTCH);
    public static final DeferredItem<BlockItem> ANALOG_BRAKE_ITEM = ITEMS.registerSimpleBlockItem(ANALOG_BRAKE);
    public static final DeferredItem<BlockItem> ANALOG_CLUTCH_ITEM = ITEMS.registerSimpleBlockItem(ANALOG_CLUTCH);

    // Andesite strength, non-occluding, podzol map color.
    private static BlockBehaviour.Properties clutchProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.ANDESITE)
                .noOcclusion().mapColor(MapColor.PODZOL);
    }

    private ModBlocks() {}
}
