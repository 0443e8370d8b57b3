package com.calsanex.calsanex.mixin;

import com.simibubi.create.content.kinetics.transmission.ClutchBlockEntity;
import com.simibubi.create.content.kinetics.transmission.SplitShaftBlockEntity;
import com.calsanex.calsanex.CalsaNexData;
import com.calsanex.calsanex.block.AbstractAnalogBlock;
import com.calsanex.calsanex.block.CarClutchBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Smooth / analog engagement on Create's {@link ClutchBlockEntity}.
 *
 * <ul>
 *   <li>{@link CarClutchBlock} scales the output side by its current engagement.</li>
 *   <li>Analog blocks turn redstone into a continuous multiplier on the output side.</li>
 *   <li>Plain Create clutches slip by their engagement too, in place of Create's hard cut-out.</li>
 * </ul>
 */
@Mixin(ClutchBlockEntity.class)
public abstract class ClutchBlockEntityMixin extends SplitShaftBlockEntity implements CalsaNexData {

    protected ClutchBlockEntityMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Engagement runs 0 to 1. These per-entity fields are saved and loaded by
     * KineticBlockEntityMixin's write and read hooks.
     */
    @Unique
    float calsanex$engagement;

    @Unique
    int calsanex$ticksSinceStep;

    /**
     * Last neighbour signal, 0 to 15, written by the server tick. Both the speed modifier and the
     * tooltip read this cached value, not a live signal.
     */
    @Unique
    int calsanex$power;

    @Override
    public float calsanex$getEngagement() {
        return this.calsanex$engagement;
    }

    @Override
    public void calsanex$setEngagement(float value) {
        this.calsanex$engagement = value;
    }

    @Override
    public int calsanex$getTicks() {
        return this.calsanex$ticksSinceStep;
    }

    @Override
    public void calsanex$setTicks(int value) {
        this.calsanex$ticksSinceStep = value;
    }

    @Override
    public int calsanex$getPower() {
        return this.calsanex$power;
    }

    @Override
    public void calsanex$setPower(int value) {
        this.calsanex$power = value;
    }

    /**
     * Override Create's hard clutch cut-out. The output side keeps tracking the
     * source proportional to engagement; once engagement is near 0 the output is
     * fully disconnected.
     */
    @Inject(method = "getRotationSpeedModifier", at = @At("HEAD"), cancellable = true)
    private void calsanex$modifier(Direction face, CallbackInfoReturnable<Float> cir) {
        Block block = this.getBlockState().getBlock();
        if (block instanceof AbstractAnalogBlock analog) {
            // The source face, or any face while there is no source, returns 1 so the input side
            // is unscaled. Only faces away from the source get the multiplier.
            if (this.hasSource() && this.source != null && face != this.getSourceFacing()) {
                cir.setReturnValue(analog.getMultiplier(this.calsanex$power));
            } else {
                cir.setReturnValue(1.0f);
            }
        } else {
            // With no source there is nothing to scale, so the modifier is 1.
            if (!hasSource() || source == null) {
                cir.setReturnValue(1f);
                return;
            }
            Direction sourceFacing = getSourceFacing();
            // The face toward the source always passes speed unchanged; only the other side is scaled.
            if (face == sourceFacing) {
                cir.setReturnValue(1f);
            } else if (calsanex$engagement <= 0.001f) {
                cir.setReturnValue(0f);
            } else {
                // Example: power 6 ramps engagement to 0.4, so the output turns at 0.4 × source speed.
                cir.setReturnValue(calsanex$engagement);
            }
        }
    }
}
