// Stand-in for Create's AllBlockEntityTypes: the block entity types of the clutch, the shaft and the
// creative motor.
package com.simibubi.create;

import java.util.function.Supplier;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;
import com.simibubi.create.content.kinetics.transmission.ClutchBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class AllBlockEntityTypes {
    public static final Supplier<BlockEntityType<ClutchBlockEntity>> CLUTCH = entry(ClutchBlockEntity::new);
    public static final Supplier<BlockEntityType<KineticBlockEntity>> SHAFT = entry(KineticBlockEntity::new);
    public static final Supplier<BlockEntityType<CreativeMotorBlockEntity>> MOTOR =
            entry(CreativeMotorBlockEntity::new);

    private static <T extends BlockEntity> Supplier<BlockEntityType<T>> entry(BlockEntityType.Factory<T> factory) {
        // Starts with no valid blocks, so creating an entity throws until one is added; Create's
        // types list theirs.
        BlockEntityType<T> type = new BlockEntityType<>(factory);
        return () -> type;
    }
}
