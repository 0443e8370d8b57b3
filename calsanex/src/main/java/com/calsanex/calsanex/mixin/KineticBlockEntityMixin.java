/*
 * Drives every clutch's engagement from the strongest redstone signal beside it and pushes each
 * change into the kinetic network. Two tick hooks split the work. The mod's own clutches go
 * through calsanex$tick, which sends analog blocks to calsanex$tickAnalog and the rest to
 * calsanex$tickCar. Plain Create clutches go through calsanex$tickRamp. All of them keep their
 * state in the engagement, step-timer and power fields that ClutchBlockEntityMixin adds, which the
 * write/read hooks persist and two goggle hooks display.
 */
package com.calsanex.calsanex.mixin;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.transmission.ClutchBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.calsanex.calsanex.CalsaNexData;
import com.calsanex.calsanex.block.AbstractAnalogBlock;
import com.calsanex.calsanex.block.AbstractClutchAddonBlock;
import com.calsanex.calsanex.clutch.EngagementRamp;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Carries the engagement/analog lifecycle on Create's {@link KineticBlockEntity}: the engagement ramp
 * for the main clutch and Create's own clutch, the analog signal updates, the engage/disengage network
 * lifecycle, NBT persistence, and the goggle tooltip. The server tick calls {@code detachKinetics} / {@code attachKinetics} directly.
 * Injected into every kinetic block entity; each hook returns early unless this is a clutch.
 */
@Mixin(KineticBlockEntity.class)
public abstract class KineticBlockEntityMixin extends SmartBlockEntity {

    protected KineticBlockEntityMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * True only when the entity is Create's clutch block entity or a subclass, the one type that
     * carries the CalsaNexData fields.
     */
    private boolean calsanex$isClutch() {
        return ((Object) this) instanceof ClutchBlockEntity;
    }

    /**
     * Narrows to clutches whose block is one of the mod's own; plain Create clutches fail this and
     * are left to calsanex$tickRamp and calsanex$clutchTooltip.
     */
    private boolean calsanex$isAddonClutch() {
        return this.calsanex$isClutch()
                && this.getBlockState().getBlock() instanceof AbstractClutchAddonBlock;
    }

    private CalsaNexData calsanex$data() {
        // The cast holds only for ClutchBlockEntity, which ClutchBlockEntityMixin makes implement
        // CalsaNexData. Call it only after calsanex$isClutch.
        return (CalsaNexData) this;
    }

    /**
     * Runs server-side after the body of Create's tick, for the mod's own clutches only.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void calsanex$tick(CallbackInfo ci) {
        if (this.level == null || this.level.isClientSide) return;
        if (!this.calsanex$isAddonClutch()) return;

        CalsaNexData data = this.calsanex$data();
        // Analog blocks apply each signal change at once; every other addon clutch ramps through
        // calsanex$tickCar.
        if (this.getBlockState().getBlock() instanceof AbstractAnalogBlock) {
            this.calsanex$tickAnalog(data);
        } else {
            this.calsanex$tickCar(data);
        }
    }

    /**
     * Second TAIL hook on the same tick. Among clutches its guard is the exact complement of
     * calsanex$tick's, so each clutch runs exactly one of the two.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void calsanex$tickRamp(CallbackInfo ci) {
        // The mod's own blocks run calsanex$tick instead.
        if (!calsanex$isClutch() || calsanex$isAddonClutch()) return;
        // detachKinetics and attachKinetics live on KineticBlockEntity, not on the mixin's
        // declared superclass, so the entity is cast through Object to reach them.
        KineticBlockEntity self = (KineticBlockEntity) (Object) this;
        CalsaNexData data = calsanex$data();
        if (level == null || level.isClientSide()) return;

        // Power is stored and the entity marked dirty only when the signal actually changes.
        int power = level.getBestNeighborSignal(worldPosition);
        if (power != data.calsanex$getPower()) {
            data.calsanex$setPower(power);
            self.setChanged();
        }

        // A full signal of 15 asks for engagement 1.0, signal 7 for about 0.467, and no signal for
        // 0.
        float target = power / 15f;
        float current = data.calsanex$getEngagement();
        // Once parked on the target the timer is reset, so the next change waits a full
        // TICKS_PER_STEP before its first step.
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
        // Rising moves 1/24 per step and falling moves 1/6. With TICKS_PER_STEP of 8, a full
        // engage from 0 takes 24 × 8 = 192 ticks and a full release takes 6 × 8 = 48 ticks.
        int steps = target > current ? EngagementRamp.RAMP_UP_STEPS : EngagementRamp.RAMP_DOWN_STEPS;
        // step parks exactly on targets that fall between its grid points. Rising from 0 toward
        // 0.467, eleven steps reach 0.458; the twelfth would pass the target, so it returns 0.467.
        float next = EngagementRamp.step(current, target, steps);
        data.calsanex$setEngagement(next);
        self.setChanged();
        self.sendData();
        // Reattach so the kinetic network picks up the new speed modifier.
        self.detachKinetics();
        // At zero engagement the output branch stays detached, so its consumers stop. Any positive
        // value re-feeds them at speed times engagement through ClutchBlockEntityMixin's modifier.
        if (data.calsanex$getEngagement() > 0)
            self.attachKinetics();
    }

    /**
     * Uses the same signal handling and step timer as calsanex$tickRamp, but the rise follows
     * EngagementRamp.stepUp's gear curve instead of equal steps.
     */
    private void calsanex$tickCar(CalsaNexData data) {
        int power = this.level.getBestNeighborSignal(this.worldPosition);
        if (power != data.calsanex$getPower()) {
            data.calsanex$setPower(power);
            this.setChanged();
        }

        float target = power / 15.0f;
        float engagement = data.calsanex$getEngagement();
        if (engagement == target) {
            data.calsanex$setTicks(0);
            return;
        }

        int ticks = data.calsanex$getTicks() + 1;
        data.calsanex$setTicks(ticks);
        if (ticks < EngagementRamp.TICKS_PER_STEP) return;
        data.calsanex$setTicks(0);

        // From standstill stepUp moves only 0.09 × 0.35 = 0.0315. At 0.5 (2nd gear, about 77%
        // through its band) it moves 0.09 × 0.62 × 0.911 ≈ 0.051. It stops on the target rather
        // than passing it.
        if (target > engagement) {
            // Rise: shift up through the gears to full power, eased by the launch zone in 1st.
            data.calsanex$setEngagement(EngagementRamp.stepUp(engagement, target));
        } else {
            // Fall: drop back down to the target in equal steps.
            data.calsanex$setEngagement(EngagementRamp.step(engagement, target, EngagementRamp.RAMP_DOWN_STEPS));
        }

        // Sync client-side and re-splice the output branch. With engagement > 0 the consumers still get a
        // scaled speed (via the clutch's speed modifier) so they stop smoothly over several steps; only when
        // fully disengaged do we drop the whole branch.
        this.setChanged();
        this.sendData();
        KineticBlockEntity kbe = (KineticBlockEntity) (Object) this;
        kbe.detachKinetics();
        if (data.calsanex$getEngagement() > 0) {
            kbe.attachKinetics();
        }
    }

    /**
     * Unlike the ramped clutches, this acts only on a signal change and applies it in one go;
     * engagement and the step timer are left untouched.
     */
    private void calsanex$tickAnalog(CalsaNexData data) {
        int power = this.level.getBestNeighborSignal(this.worldPosition);
        if (power == data.calsanex$getPower()) return;
        data.calsanex$setPower(power);

        AbstractAnalogBlock analog = (AbstractAnalogBlock) this.getBlockState().getBlock();
        BlockState state = this.getBlockState();
        boolean powered = power > 0;
        // Keeps POWERED matching whether any signal is present, and writes the state only when it
        // differs. UPDATE_CLIENTS sends the new state to clients without notifying neighbours.
        if (state.getValue(BlockStateProperties.POWERED) != powered) {
            this.level.setBlock(this.worldPosition, state.setValue(BlockStateProperties.POWERED, powered), Block.UPDATE_CLIENTS);
        }

        this.setChanged();
        this.sendData();
        KineticBlockEntity kbe = (KineticBlockEntity) (Object) this;
        kbe.detachKinetics();
        // If isStopped says this signal stops the block, the output side stays detached. Otherwise
        // neighbours are re-fed at getMultiplier of this power through ClutchBlockEntityMixin.
        if (!analog.isStopped(power)) {
            kbe.attachKinetics();
        }
    }

    /**
     * Runs for every clutch, plain Create ones too, and ignores clientPacket, so the three fields
     * are written under the same keys in every call.
     */
    @Inject(method = "write", at = @At("TAIL"))
    private void calsanex$save(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket,
            CallbackInfo ci) {
        if (!this.calsanex$isClutch()) return;
        CalsaNexData data = this.calsanex$data();
        compound.putFloat("Engagement", data.calsanex$getEngagement());
        compound.putInt("StepTimer", data.calsanex$getTicks());
        compound.putInt("Power", data.calsanex$getPower());
    }

    @Inject(method = "read", at = @At("TAIL"))
    private void calsanex$load(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket,
            CallbackInfo ci) {
        if (!this.calsanex$isClutch()) return;
        CalsaNexData data = this.calsanex$data();
        // A tag lacking a key loads it as 0, so such a clutch starts disengaged, with no stored
        // signal and an empty step timer.
        data.calsanex$setEngagement(compound.contains("Engagement") ? compound.getFloat("Engagement") : 0f);
        data.calsanex$setTicks(compound.contains("StepTimer") ? compound.getInt("StepTimer") : 0);
        data.calsanex$setPower(compound.contains("Power") ? compound.getInt("Power") : 0);
    }

    /**
     * Appends after Create's own lines for the mod's clutches, then forces the result to true so
     * the goggle overlay counts the tooltip as filled.
     */
    @Inject(method = "addToGoggleTooltip", at = @At("RETURN"), cancellable = true)
    private void calsanex$tooltip(List<Component> tooltip, boolean isPlayerSneaking,
            CallbackInfoReturnable<Boolean> cir) {
        if (!this.calsanex$isAddonClutch()) return;
        CalsaNexData data = this.calsanex$data();

        tooltip.add(CommonComponents.EMPTY);
        // The engaged/disengaged label reads the block's POWERED property, while the percentage
        // beside it comes from engagement; the two are read independently.
        boolean engaged = this.getBlockState().getValue(BlockStateProperties.POWERED);

        if (this.getBlockState().getBlock() instanceof AbstractAnalogBlock analog) {
            // Shows the multiplier for the stored signal as a whole percentage; for example, a
            // multiplier of 0.5 prints 50.
            int pct = Math.round(analog.getMultiplier(data.calsanex$getPower()) * 100.0f);
            tooltip.add(Component.translatable("tooltip.calsanex.multiplier", pct).withStyle(ChatFormatting.GRAY));
        } else {
            int pct = Math.round(data.calsanex$getEngagement() * 100.0f);
            tooltip.add(Component.translatable(
                    engaged ? "tooltip.calsanex.engaged" : "tooltip.calsanex.disengaged", pct
            ).withStyle(ChatFormatting.GRAY));

            float engagement = data.calsanex$getEngagement();
            // The gear line appears only above 1% engagement. At 0.5, gearIndex gives 1, shown as
            // gear 2 of 4, the length of GEAR_RATIOS.
            if (engagement > 0.01f) {
                int gear = EngagementRamp.gearIndex(engagement) + 1;
                tooltip.add(Component.translatable("tooltip.calsanex.gear", gear, EngagementRamp.GEAR_RATIOS.length)
                        .withStyle(ChatFormatting.DARK_GRAY));
            }
        }
        tooltip.add(Component.translatable("tooltip.calsanex.signal", data.calsanex$getPower())
                .withStyle(ChatFormatting.DARK_GRAY));
        cir.setReturnValue(true);
    }

    /**
     * For plain Create clutches only: the same engaged-percentage and signal lines as
     * calsanex$tooltip, without the gear line.
     */
    @Inject(method = "addToGoggleTooltip", at = @At("RETURN"), cancellable = true)
    private void calsanex$clutchTooltip(List<Component> tooltip, boolean isPlayerSneaking, CallbackInfoReturnable<Boolean> cir) {
        if (!calsanex$isClutch() || calsanex$isAddonClutch()) return;
        CalsaNexData d = calsanex$data();
        tooltip.add(CommonComponents.EMPTY);
        int percent = Math.round(d.calsanex$getEngagement() * 100f);
        boolean fullyEngaged = getBlockState().getValue(BlockStateProperties.POWERED);
        tooltip.add(Component.translatable(
                fullyEngaged ? "tooltip.calsanex.engaged" : "tooltip.calsanex.disengaged",
                percent).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable(
                "tooltip.calsanex.signal",
                d.calsanex$getPower()).withStyle(ChatFormatting.DARK_GRAY));
        cir.setReturnValue(true);
    }
}
