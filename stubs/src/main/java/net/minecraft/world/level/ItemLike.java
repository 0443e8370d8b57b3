// Stand-in for Minecraft's ItemLike: anything a creative tab can hold.
package net.minecraft.world.level;

public interface ItemLike {}
