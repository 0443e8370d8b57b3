// Stand-in for Create's GearshiftBlock: POWERED follows the neighbour signal, and each change toggles the
// connection through the block entity.
package com.simibubi.create.content.kinetics.transmission;

import java.util.function.Supplier;

import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class GearshiftBlock extends KineticBlock {
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public GearshiftBlock(Properties properties, Supplier<? extends BlockEntityType<?>> type) {
        super(properties, type);
        registerDefaultState(defaultBlockState().setValue(POWERED, false));
    }

    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos,
            boolean isMoving) {
        // Runs on clients too, unlike Create's, which returns early there.
        boolean powered = level.hasNeighborSignal(pos);
        if (state.getValue(POWERED) == powered) return;
        level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_CLIENTS);
        // Reattaches at once; Create detaches now and reattaches on a scheduled tick.
        if (level.getBlockEntity(pos) instanceof KineticBlockEntity entity) {
            entity.detachKinetics();
            entity.attachKinetics();
        }
    }
}
