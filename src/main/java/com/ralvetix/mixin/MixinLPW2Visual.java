/*
 * Swaps the time value that drives the LPW2 visual's animation for the render time reported by the
 * space version of the block entity.
 */
package com.ralvetix.mixin;

import com.hbm.blockentity.machine.LPW2BlockEntity;
import com.hbm.client.render.flywheel.LPW2Visual;
import com.ralvetix.blockentity.machine.LPW2SpaceBlockEntity;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.visual.AbstractBoundedBlockEntityVisual;
import dev.engine_room.flywheel.lib.visual.CulledDynamicVisual;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(LPW2Visual.class)
public abstract class MixinLPW2Visual extends AbstractBoundedBlockEntityVisual<LPW2BlockEntity>
        implements CulledDynamicVisual {

    /**
     * Present only so the abstract class compiles against its superclass constructor.
     */
    protected MixinLPW2Visual(VisualizationContext context, LPW2BlockEntity blockEntity, float partialTick) {
        super(context, blockEntity, partialTick);
    }

    @ModifyReturnValue(method = "mechanicalTime", at = @At("RETURN"))
    private double ralvetix$engineTime(double t, @Local(argsOnly = true) float partialTicks) {
        // The original time t is discarded. The cast assumes the block entity is an
        // LPW2SpaceBlockEntity and would throw a ClassCastException otherwise.
        return ((LPW2SpaceBlockEntity) blockEntity).renderTime(partialTicks);
    }
}
