// Stand-in for Minecraft's Language: the texts of the loaded en_us.json by key; a missing key shows itself.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    public static void load(Map<String, String> texts) {
        TEXTS.putAll(texts);
    }

    public static String get(String key) {
        return TEXTS.getOrDefault(key, key);
    }
}
