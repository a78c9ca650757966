/*
 * Replaces the beam drawing in TeslaRenderer.submit: the call there to BeamPronter.prontBeam is
 * wrapped, and the wrapper hands the same twelve arguments to BeamAlphaSpace.pront instead.
 */
package com.ralvetix.mixin.client;

import com.hbm.client.render.TeslaRenderer;
import com.hbm.render.util.BeamPronter;
import com.ralvetix.client.render.BeamAlphaSpace;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(TeslaRenderer.class)
public abstract class MixinRenderTesla {
    @WrapOperation(method = "submit", at = @At(value = "INVOKE", target = "Lcom/hbm/render/util/BeamPronter;prontBeam(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/world/phys/Vec3;Lcom/hbm/render/util/BeamPronter$EnumWaveType;Lcom/hbm/render/util/BeamPronter$EnumBeamType;IIIIFIF)V"))
    private void ralvetix$halfAlpha(PoseStack ps, SubmitNodeCollector collector, Vec3 skeleton, BeamPronter.EnumWaveType wave, BeamPronter.EnumBeamType beam, int color, int color2, int startTime, int endTime, float width, int seg, float uvMod, Operation<Void> original) {
        // The original Operation is never invoked, so prontBeam does not run for this call site;
        // only BeamAlphaSpace.pront draws, with every argument passed through unchanged and in the
        // same order.
        BeamAlphaSpace.pront(ps, collector, skeleton, wave, beam, color, color2, startTime, endTime, width, seg, uvMod);
    }
}
