/*
 * Checks the resource JSON for the three blocks: each id needs a blockstate, a block model and an
 * item model on the test classpath. followNames reads each file and follows every
 * calsanex-namespaced name it contains, either into another model file or to a PNG texture that
 * must exist.
 */
package com.calsanex.calsanex;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class AssetsTest {
    /**
     * Group 1 is the JSON key and group 2 the path after the calsanex: prefix; names in other
     * namespaces never match, so they are not checked.
     */
    private static final Pattern NAMED = Pattern.compile("\"(\\w+)\":\\s*\"calsanex:([\\w/]+)\"");

    @Test
    void eachBlockHasItsStateAndModelsAndEveryFileTheyNameExists() throws IOException {
        for (String id : List.of("smooth_clutch", "analog_clutch", "analog_clutch_inverted")) {
            for (String file : List.of("blockstates/" + id, "models/block/" + id, "models/item/" + id)) {
                followNames("assets/calsanex/" + file + ".json");
            }
        }
    }

    /** A model or parent names a model file; any other key names a texture. */
    private static void followNames(String path) throws IOException {
        try (InputStream in = AssetsTest.class.getClassLoader().getResourceAsStream(path)) {
            // The path is the failure message, so a missing file reports itself by name.
            assertNotNull(in, path);
            Matcher named = NAMED.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (named.find()) {
                if (named.group(1).equals("model") || named.group(1).equals("parent")) {
                    followNames("assets/calsanex/models/" + named.group(2) + ".json");
                } else {
                    String texture = "assets/calsanex/textures/" + named.group(2) + ".png";
                    assertNotNull(AssetsTest.class.getClassLoader().getResource(texture), texture);
                }
            }
        }
    }
}
