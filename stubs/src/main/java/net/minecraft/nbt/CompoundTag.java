// Stand-in for Minecraft's CompoundTag: named numbers; a missing key reads as 0.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Number> values = new HashMap<>();

    public void putFloat(String key, float value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public float getFloat(String key) { return values.getOrDefault(key, 0).floatValue(); }
    public int getInt(String key) { return values.getOrDefault(key, 0).intValue(); }
    public boolean contains(String key) { return values.containsKey(key); }
}
