package com.calsanex.calsanex.mixin;

import com.simibubi.create.content.kinetics.transmission.ClutchBlock;
import com.simibubi.create.content.kinetics.transmission.GearshiftBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GearshiftBlock.class)
public abstract class GearshiftBlockMixin {

    /**
     * Replace Create's neighbor handling for clutches: only keep the POWERED
     * state in sync with the neighbor signal and skip the original logic, so the
     * engagement ramp in the block entity drives the output instead.
     */
    @Inject(method = "neighborChanged", at = @At("HEAD"), cancellable = true)
    private void calsanex$softPower(BlockState state, Level level, BlockPos pos,
                                        Block block, BlockPos fromPos, boolean isMoving,
                                        CallbackInfo ci) {
        // Plain gearshifts keep Create's original handling; only clutches are intercepted.
        if (!((Object) this instanceof ClutchBlock))
            return;

        boolean powered = level.hasNeighborSignal(pos);
        // Writes only on a real change; UPDATE_CLIENTS syncs clients without neighbor updates.
        if (!state.getValue(GearshiftBlock.POWERED).equals(powered)) {
            level.setBlock(pos, state.setValue(GearshiftBlock.POWERED, powered), Block.UPDATE_CLIENTS);
        }
        // Cancelling skips Create's handler, so a signal change no longer toggles the connection
        // directly; the tick ramp does.
        ci.cancel();
    }
}
