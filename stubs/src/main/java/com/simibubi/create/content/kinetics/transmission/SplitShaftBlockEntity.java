// Stand-in for Create's SplitShaftBlockEntity: a block whose sides may pass on different speeds.
package com.simibubi.create.content.kinetics.transmission;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SplitShaftBlockEntity extends KineticBlockEntity {

    public SplitShaftBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** The face toward the source; null without one. */
    public Direction getSourceFacing() {
        for (Direction face : Direction.values()) {
            if (worldPosition.relative(face).equals(source)) return face;
        }
        return null;
    }

    /** The factor on the speed passed out through {@code face}. */
    public abstract float getRotationSpeedModifier(Direction face);
}
