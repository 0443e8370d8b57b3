// Stand-in for Create's KineticBlockEntity: a block's speed, passed on from its source along the network.
package com.simibubi.create.content.kinetics.base;

import java.util.List;

import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;
import com.simibubi.create.content.kinetics.transmission.SplitShaftBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends SmartBlockEntity {
    protected BlockPos source;
    protected float speed;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public void tick() {}

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean hasSource() {
        return source != null;
    }

    /** Feeds each kinetic neighbour but its source this speed times the modifier toward it, onward. */
    public void attachKinetics() {
        for (Direction face : Direction.values()) {
            BlockPos pos = worldPosition.relative(face);
            // A motor turns by itself, and a block fed by another keeps that source.
            if (pos.equals(source) || !(level.getBlockEntity(pos) instanceof KineticBlockEntity next)
                    || next instanceof CreativeMotorBlockEntity || next.source != null && !next.source.equals(worldPosition))
                continue;
            float modifier = this instanceof SplitShaftBlockEntity split ? split.getRotationSpeedModifier(face) : 1;
            next.source = worldPosition;
            next.speed = speed * modifier;
            next.attachKinetics();
        }
    }

    /** Stops every neighbour fed by this block, onward. */
    public void detachKinetics() {
        for (Direction face : Direction.values()) {
            if (level.getBlockEntity(worldPosition.relative(face)) instanceof KineticBlockEntity next
                    && worldPosition.equals(next.source)) {
                next.source = null;
                next.speed = 0;
                next.detachKinetics();
            }
        }
    }

    /** Declared here as in Create, where mods hook saving and syncing. */
    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
    }

    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        return false;
    }
}
