/*
 * Starts the loader and checks the blocks listing, which gives each block's id, display name,
 * item, creative tabs, render layer and whether Create's clutch block entity accepts it; all three
 * must appear only in create:base with cutout_mipped.
 */
package com.calsanex.calsanex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.Function;

import org.junit.jupiter.api.Test;

import standin.Loader;

class LoaderTest {

    @Test
    void loadsBlocksItemsBaseTabRenderLayerAndClutchEntity() throws Exception {
        Function<String, String> console = Loader.start();
        assertEquals(String.join("\n",
                "calsanex:smooth_clutch \"Smooth Clutch\" item=calsanex:smooth_clutch tabs=[create:base]"
                        + " layer=cutout_mipped clutch_entity=accepted",
                "calsanex:analog_clutch \"Analog Brake\" item=calsanex:analog_clutch tabs=[create:base]"
                        + " layer=cutout_mipped clutch_entity=accepted",
                "calsanex:analog_clutch_inverted \"Analog Clutch\" item=calsanex:analog_clutch_inverted"
                        + " tabs=[create:base] layer=cutout_mipped clutch_entity=accepted"),
                console.apply("blocks"));
        // A misspelt command comes back as an error naming it.
        assertEquals("error: unknown command blcks", console.apply("blcks"));
    }
}
