// Stand-in for Minecraft's MapColor: the colour a block shows on maps.
package net.minecraft.world.level.material;

public record MapColor(String name) {
    public static final MapColor PODZOL = new MapColor("podzol");
}
