package com.calsanex.calsanex;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllCreativeModeTabs;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(CalsaNex.MODID)
public class CalsaNex {

    public static final String MODID = "calsanex";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public CalsaNex(IEventBus modBus) {
        // Register our deferred registers against the mod bus.
        ModBlocks.BLOCKS.register(modBus);
        // Both registers have to be attached here, before the mod bus fires its registry events.
        ModBlocks.ITEMS.register(modBus);

        // Add our three clutch blocks to Create's ClutchBlockEntity block set so Create's clutch block entity
        // drives our blocks too.
        modBus.addListener(CalsaNex::addValidBlocks);

        // Put the items in Create's main creative tab.
        modBus.addListener(CalsaNex::addCreativeTabItems);

        LOGGER.info("Create: Clutched addon initialized");
    }

    private static void addValidBlocks(BlockEntityTypeAddBlocksEvent event) {
        // Create's clutch block entity type only accepts blocks in its valid set. Adding ours lets
        // a ClutchBlockEntity live in them, and both mixins act only on that entity.
        event.modify(AllBlockEntityTypes.CLUTCH.get(),
                ModBlocks.CAR_CLUTCH.get(), ModBlocks.ANALOG_BRAKE.get(),
                ModBlocks.ANALOG_CLUTCH.get());
    }

    private static void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
        // Fires once per tab, so the items go only into Create's base tab.
        if (event.getTabKey().equals(AllCreativeModeTabs.BASE_CREATIVE_TAB.getKey())) {
            event.accept(ModBlocks.CAR_CLUTCH_ITEM.get());
            event.accept(ModBlocks.ANALOG_BRAKE_ITEM.get());
            event.accept(ModBlocks.ANALOG_CLUTCH_ITEM.get());
        }
    }
}
