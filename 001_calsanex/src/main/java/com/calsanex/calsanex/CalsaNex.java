package com.calsanex.calsanex;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(CalsaNex.MODID)
public class CalsaNex {
    public static final String MODID = "calsanex";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Registers nothing on the mod bus; clutch behaviour comes entirely from the mixin classes.
     */
    public CalsaNex(IEventBus modBus) {
        LOGGER.info("Smooth Clutch addon initialized (mixin mode)");
    }
}
