package com.calsanex.calsanex.mixin;

import com.simibubi.create.content.kinetics.transmission.ClutchBlockEntity;
import com.simibubi.create.content.kinetics.transmission.SplitShaftBlockEntity;
import com.calsanex.calsanex.CalsaNexData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ClutchBlockEntity.class)
public abstract class ClutchBlockEntityMixin extends SplitShaftBlockEntity implements CalsaNexData {

    /**
     * Fields start at 0, so a clutch not yet loaded or ramped passes no speed to its output side.
     */
    @Unique float calsanex$engagement;
    @Unique int calsanex$ticksSinceStep;
    @Unique int calsanex$power;

    protected ClutchBlockEntityMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override public float calsanex$getEngagement() { return calsanex$engagement; }
    @Override public void calsanex$setEngagement(float v) { calsanex$engagement = v; }
    @Override public int calsanex$getTicks() { return calsanex$ticksSinceStep; }
    @Override public void calsanex$setTicks(int v) { calsanex$ticksSinceStep = v; }
    @Override public int calsanex$getPower() { return calsanex$power; }
    @Override public void calsanex$setPower(int v) { calsanex$power = v; }

    /**
     * Override Create's hard clutch cut-out. The output side keeps tracking the
     * source proportional to engagement; once engagement is near 0 the output is
     * fully disconnected.
     */
    @Inject(method = "getRotationSpeedModifier", at = @At("HEAD"), cancellable = true)
    private void calsanex$slippingModifier(Direction face, CallbackInfoReturnable<Float> cir) {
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
