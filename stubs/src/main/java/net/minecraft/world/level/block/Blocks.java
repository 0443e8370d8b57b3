// Stand-in for Minecraft's Blocks: the one block whose properties the mod copies.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block ANDESITE = new Block(BlockBehaviour.Properties.of());
}
