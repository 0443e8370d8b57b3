package com.calsanex.calsanex.mixin;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.transmission.ClutchBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.calsanex.calsanex.CalsaNexData;
import com.calsanex.calsanex.clutch.EngagementRamp;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Injected into every kinetic block entity; each hook returns early unless this is a clutch.
 */
@Mixin(KineticBlockEntity.class)
public abstract class KineticBlockEntityMixin extends SmartBlockEntity {

    protected KineticBlockEntityMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    private boolean calsanex$isClutch() {
        return ((Object) this) instanceof ClutchBlockEntity;
    }

    private CalsaNexData calsanex$data() {
        // The cast holds only for clutches, which ClutchBlockEntityMixin extends; call only after
        // calsanex$isClutch.
        return (CalsaNexData) (Object) this;
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void calsanex$tickRamp(CallbackInfo ci) {
        if (!calsanex$isClutch()) return;
        KineticBlockEntity self = (KineticBlockEntity) (Object) this;
        CalsaNexData data = calsanex$data();
        // The ramp runs only on the server; clients receive engagement through sendData.
        if (level == null || level.isClientSide()) return;

        // The strongest neighbor signal sets the target, so analog power gives partial engagement.
        int power = level.getBestNeighborSignal(worldPosition);
        if (power != data.calsanex$getPower()) {
            data.calsanex$setPower(power);
            self.setChanged();
        }

        // Example: power 9 gives target 0.6.
        float target = power / 15f;
        float current = data.calsanex$getEngagement();
        // Resetting here makes the next change wait a full interval before its first step.
        if (current == target) {
            data.calsanex$setTicks(0);
            return;
        }

        // Step at a fixed interval; releasing takes fewer steps than engaging.
        int ts = data.calsanex$getTicks() + 1;
        data.calsanex$setTicks(ts);
        if (ts < EngagementRamp.TICKS_PER_STEP)
            return;

        data.calsanex$setTicks(0);
        int steps = target > current ? EngagementRamp.RAMP_UP_STEPS : EngagementRamp.RAMP_DOWN_STEPS;
        float next = EngagementRamp.step(current, target, steps);
        data.calsanex$setEngagement(next);
        self.setChanged();
        // Engagement is stored before the detach and attach, so the reattached network reads the
        // new modifier.
        self.sendData();
        // Reattach so the kinetic network picks up the new speed modifier.
        self.detachKinetics();
        // At zero engagement the clutch stays detached, leaving the output side disconnected.
        if (data.calsanex$getEngagement() > 0)
            self.attachKinetics();
    }

    @Inject(method = "write", at = @At("TAIL"))
    private void calsanex$save(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket, CallbackInfo ci) {
        if (!calsanex$isClutch()) return;
        CalsaNexData d = calsanex$data();
        // These keys must match the ones read in calsanex$load.
        compound.putFloat("Engagement", d.calsanex$getEngagement());
        compound.putInt("StepTimer", d.calsanex$getTicks());
        compound.putInt("Power", d.calsanex$getPower());
    }

    @Inject(method = "read", at = @At("TAIL"))
    private void calsanex$load(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket, CallbackInfo ci) {
        if (!calsanex$isClutch()) return;
        CalsaNexData d = calsanex$data();
        // Missing keys fall back to 0, which means fully disengaged with no pending step.
        d.calsanex$setEngagement(compound.contains("Engagement") ? compound.getFloat("Engagement") : 0f);
        d.calsanex$setTicks(compound.contains("StepTimer") ? compound.getInt("StepTimer") : 0);
        d.calsanex$setPower(compound.contains("Power") ? compound.getInt("Power") : 0);
    }

    @Inject(method = "addToGoggleTooltip", at = @At("RETURN"), cancellable = true)
    private void calsanex$tooltip(List<Component> tooltip, boolean isPlayerSneaking, CallbackInfoReturnable<Boolean> cir) {
        if (!calsanex$isClutch()) return;
        CalsaNexData d = calsanex$data();
        tooltip.add(CommonComponents.EMPTY);
        int percent = Math.round(d.calsanex$getEngagement() * 100f);
        // The label follows the POWERED block state, while the percent follows engagement; they
        // can differ mid-ramp.
        boolean fullyEngaged = getBlockState().getValue(BlockStateProperties.POWERED);
        tooltip.add(Component.translatable(
                fullyEngaged ? "tooltip.calsanex.engaged" : "tooltip.calsanex.disengaged",
                percent).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable(
                "tooltip.calsanex.signal",
                d.calsanex$getPower()).withStyle(ChatFormatting.DARK_GRAY));
        // Reports that lines were added regardless of the original result.
        cir.setReturnValue(true);
    }
}
