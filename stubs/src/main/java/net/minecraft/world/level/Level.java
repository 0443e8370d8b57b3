// Stand-in for Minecraft's Level: blocks, block entities and redstone emitters by position.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, Integer> emitters = new HashMap<>();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    /** Null where there is no block. */
    public BlockState getBlockState(BlockPos pos) {
        return states.get(pos);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public List<BlockEntity> getBlockEntities() {
        return List.copyOf(blockEntities.values());
    }

    public void setBlockEntity(BlockEntity entity) {
        entity.setLevel(this);
        blockEntities.put(entity.getBlockPos(), entity);
    }

    /** A new block gets a new block entity (its type may refuse the block); a new state keeps it. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = states.get(pos);
        if (old == null || old.getBlock() != state.getBlock()) {
            BlockEntity entity = state.getBlock().newBlockEntity(pos, state);
            blockEntities.remove(pos);
            if (entity != null) setBlockEntity(entity);
        }
        states.put(pos, state);
        return true;
    }

    public int getBestNeighborSignal(BlockPos pos) {
        int best = 0;
        for (Direction direction : Direction.values()) {
            best = Math.max(best, emitters.getOrDefault(pos.relative(direction), 0));
        }
        return best;
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        return getBestNeighborSignal(pos) > 0;
    }

    /** Sets a redstone emitter's power; the blocks beside it hear of the change. */
    public void setEmitter(BlockPos pos, int power) {
        emitters.put(pos, power);
        for (Direction direction : Direction.values()) {
            BlockPos next = pos.relative(direction);
            BlockState state = states.get(next);
            // The emitter is no block here, so there is no block to name as the one that changed.
            if (state != null) state.getBlock().neighborChanged(state, this, next, null, pos, false);
        }
    }
}
