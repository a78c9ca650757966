/*
 * Changes the second argument of LPW2Poses.update in LPW2Renderer.extractRenderState, replacing
 * the renderer's clock with LPW2SpaceBlockEntity.renderTime for the block entity and partial ticks
 * taken from the method's own arguments.
 */
package com.ralvetix.mixin;

import com.hbm.blockentity.machine.LPW2BlockEntity;
import com.hbm.client.render.LPW2Renderer;
import com.ralvetix.blockentity.machine.LPW2SpaceBlockEntity;
import com.llamalad7.mixinextras.sugar.Local;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(LPW2Renderer.class)
public abstract class MixinRenderLPW2 {
    @ModifyArg(method = "extractRenderState(Lcom/hbm/blockentity/machine/LPW2BlockEntity;Lcom/hbm/client/render/LPW2Renderer$State;FLnet/minecraft/world/phys/Vec3;Lnet/minecraft/client/renderer/feature/ModelFeatureRenderer$CrumblingOverlay;)V",
             at = @At(value = "INVOKE", target = "Lcom/hbm/client/render/LPW2Poses;update(FDD)V"), index = 1)
    private double ralvetix$engineTime(double clock, @Local(argsOnly = true) LPW2BlockEntity be,
            @Local(argsOnly = true) float partialTicks) {
        // Requires every block entity that reaches this renderer to be an LPW2SpaceBlockEntity, or
        // the cast throws.
        return ((LPW2SpaceBlockEntity) be).renderTime(partialTicks);
    }
}
