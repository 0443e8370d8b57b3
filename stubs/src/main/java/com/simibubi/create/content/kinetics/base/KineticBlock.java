// Stand-in for Create's KineticBlock: a block whose block entity takes part in the kinetic network.
package com.simibubi.create.content.kinetics.base;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlock extends Block {
    private final Supplier<? extends BlockEntityType<?>> type;

    /**
     * Create's KineticBlock is abstract and takes only the properties; this stub is concrete and
     * takes the block entity type too.
     */
    public KineticBlock(Properties properties, Supplier<? extends BlockEntityType<?>> type) {
        super(properties);
        this.type = type;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return type.get().create(pos, state);
    }
}
