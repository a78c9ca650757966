/*
 * Changes two things in Voxy's NormalRenderPipeline.finish, both driven by flag bits read from the
 * fogParameters of the coerced viewport argument. The glUniform4f call is redirected so that, for
 * the uniform at location 4, its fourth component carries the fog density, and the stored
 * fogCoversAllRendering value is narrowed by the same bits.
 */
package com.ralvetix.mixin;

import me.cortex.voxy.client.core.NormalRenderPipeline;
import me.cortex.voxy.client.core.rendering.Viewport;

import net.caffeinemc.mods.sodium.client.util.FogParameters;

import org.lwjgl.opengl.GL30C;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = NormalRenderPipeline.class, remap = false)
/** Passes the atmospheric fog density to Voxy's fog compositor through endParams.w. */
public abstract class MixinNormalRenderPipeline {
    @Redirect(method = "finish", at = @At(value = "INVOKE", target = "Lorg/lwjgl/opengl/GL30C;glUniform4f(IFFFF)V"))
    private void ralvetix$density(int location, float x, float y, float z, float w,
            @Coerce Object viewport, int sourceDepth, int outputFramebuffer,
            int width, int height) {
        if (location == 4) {
            // A nonzero w coming from Voxy means that component is already in use, so the handler
            // throws rather than overwrite it.
            if (w != 0.0F)
                throw new IllegalStateException("Voxy's fog compositor already uses endParams.w");
            FogParameters fog = ((Viewport) viewport).fogParameters;
            int flags = fog.ralvetix$flags();
            // Example: flags 5 with density 0.02 gives w = -0.02, flags 1 gives 0.02, and flags 4
            // or 0 leave w at 0.
            if ((flags & 1) != 0) {
                w = fog.ralvetix$density();
                if ((flags & 4) != 0)
                    w = -w;
            }
        }
        GL30C.glUniform4f(location, x, y, z, w);
    }

    @ModifyVariable(method = "finish", at = @At("STORE"), name = "fogCoversAllRendering")
    private boolean ralvetix$keepAtmosphericLods(boolean covered, @Coerce Object viewport,
            int sourceDepth, int outputFramebuffer, int width, int height) {
        int flags = ((Viewport) viewport).fogParameters.ralvetix$flags();
        // Full coverage survives only when bit 1 is clear or bit 4 is set, so flags 1 turns a true
        // from Voxy into false.
        return covered && ((flags & 1) == 0 || (flags & 4) != 0);
    }
}
