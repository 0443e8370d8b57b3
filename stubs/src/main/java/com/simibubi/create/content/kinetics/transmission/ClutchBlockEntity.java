// Stand-in for Create's ClutchBlockEntity: while POWERED, the side away from the source stops.
package com.simibubi.create.content.kinetics.transmission;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ClutchBlockEntity extends SplitShaftBlockEntity {

    public ClutchBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public float getRotationSpeedModifier(Direction face) {
        if (hasSource() && face != getSourceFacing() && getBlockState().getValue(GearshiftBlock.POWERED)) return 0;
        return 1;
    }
}
