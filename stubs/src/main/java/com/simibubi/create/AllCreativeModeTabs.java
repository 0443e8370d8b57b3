// Stand-in for Create's AllCreativeModeTabs: the key of Create's base tab.
package com.simibubi.create;

import net.neoforged.neoforge.registries.DeferredHolder;

public final class AllCreativeModeTabs {
    public static final DeferredHolder<Object, Object> BASE_CREATIVE_TAB = new DeferredHolder<>("create:base");
}
