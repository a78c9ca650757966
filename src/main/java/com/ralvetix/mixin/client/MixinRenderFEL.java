/*
 * Wraps each prontBeam call in FELRenderer.submit and sends its twelve arguments, unchanged and in
 * order, to BeamAlphaSpace.pront. The Operation argument is never invoked, so the original
 * BeamPronter drawing does not run for these calls.
 */
package com.ralvetix.mixin.client;

import com.hbm.client.render.FELRenderer;
import com.hbm.render.util.BeamPronter;
import com.ralvetix.client.render.BeamAlphaSpace;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Draws the beam through BeamAlphaSpace instead of BeamPronter. */
@Mixin(FELRenderer.class)
public abstract class MixinRenderFEL {

    /**
     * The descriptor must match prontBeam's full parameter list. The trailing IIIIFIF is outer,
     * inner, start, segments, size, layers and thickness, and Mixin supplies these to the handler
     * in order, before the Operation.
     */
    @WrapOperation(method = "submit",
                   at = @At(value = "INVOKE",
                            target = "Lcom/hbm/render/util/BeamPronter;prontBeam(Lcom/mojang/blaze3d/vertex/PoseStack;"
                                     + "Lnet/minecraft/client/renderer/SubmitNodeCollector;"
                                     + "Lnet/minecraft/world/phys/Vec3;"
                                     + "Lcom/hbm/render/util/BeamPronter$EnumWaveType;"
                                     + "Lcom/hbm/render/util/BeamPronter$EnumBeamType;"
                                     + "IIIIFIF)V"))
    private void ralvetix$halfAlpha(PoseStack ps, SubmitNodeCollector collector, Vec3 skeleton,
                                    BeamPronter.EnumWaveType wave, BeamPronter.EnumBeamType beam, int outer, int inner,
                                    int start, int segments, float size, int layers, float thickness,
                                    Operation<Void> original) {
        // The call is a positional pass-through: it keeps no state and drops no argument.
        BeamAlphaSpace.pront(ps, collector, skeleton, wave, beam, outer, inner, start, segments, size, layers, thickness);
    }
}
