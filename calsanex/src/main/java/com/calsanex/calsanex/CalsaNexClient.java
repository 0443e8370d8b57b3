/*
 * Registers a mod-bus listener that is loaded only on the physical client and, once client setup
 * fires, assigns each of the three clutch blocks the cutout-mipped render layer.
 */
package com.calsanex.calsanex;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-only setup: render-layer registration for the clutch blocks.
 */
@EventBusSubscriber(modid = CalsaNex.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CalsaNexClient {

    private CalsaNexClient() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Client setup can run alongside other mods, so the layer changes are queued with
        // enqueueWork to run on the main thread.
        event.enqueueWork(() -> {
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.CAR_CLUTCH.get(), RenderType.cutoutMipped());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.ANALOG_BRAKE.get(), RenderType.cutoutMipped());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.ANALOG_CLUTCH.get(), RenderType.cutoutMipped());
        });
    }
}
