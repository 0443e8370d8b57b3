// Stand-in for Minecraft's BlockEntityType: makes block entities for the blocks it accepts.
package net.minecraft.world.level.block.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    /** The blocks whose block entity this type may be. */
    public final Set<Block> validBlocks = new HashSet<>();
    private final Factory<T> factory;

    public interface Factory<T extends BlockEntity> {
        T create(BlockEntityType<T> type, BlockPos pos, BlockState state);
    }

    public BlockEntityType(Factory<T> factory) {
        this.factory = factory;
    }

    public boolean isValid(BlockState state) {
        return validBlocks.contains(state.getBlock());
    }

    public T create(BlockPos pos, BlockState state) {
        return factory.create(this, pos, state);
    }
}
