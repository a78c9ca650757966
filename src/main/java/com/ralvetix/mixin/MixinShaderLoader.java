/*
 * Hooks the value ShaderLoader.parse is about to return, so one fragment shader's fully parsed
 * source is rewritten before any caller sees it, while every other shader id passes through
 * untouched.
 */
package com.ralvetix.mixin;

import com.ralvetix.client.fog.VoxyFogShaderPatch;

import me.cortex.voxy.client.core.gl.shader.ShaderLoader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Patches the parsed source of Voxy's depth-cutout blit fragment shader with the
 * exponential fog variant.
 */
@Mixin(value = ShaderLoader.class, remap = false)
public abstract class MixinShaderLoader {

    @Inject(method = "parse", at = @At("RETURN"), cancellable = true)
    private static void ralvetix$expFog(String id, CallbackInfoReturnable<String> cir) {
        // Exact, case-sensitive match on the full namespaced id.
        if (id.equals("voxy:post/blit_texture_depth_cutout.frag")) {
            // Setting the return value replaces the text that parse returns.
            cir.setReturnValue(VoxyFogShaderPatch.patch(cir.getReturnValue()));
        }
    }
}
