/*
 * Intercepts the identifier-to-resource map that listShaders returns and substitutes whatever
 * FogShaderPatch.patch builds from it.
 */
package com.ralvetix.mixin.client;

import com.ralvetix.client.fog.FogShaderPatch;

import java.util.Map;

import net.minecraft.client.renderer.ShaderManager;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Patches the vanilla and Sodium fog includes among the shader files a pack load lists, before
 * any program is built from them.
 */
@Mixin(ShaderManager.class)
public abstract class MixinShaderManager {

    @Inject(method = "listShaders", at = @At("RETURN"), cancellable = true)
    private static void ralvetix$fogIncludes(ResourceManager manager, CallbackInfoReturnable<Map<Identifier, Resource>> cir) {
        // RETURN with cancellable lets this hook swap the return value; whatever map patch
        // returns, whether the same map or a new one, becomes the method's result.
        cir.setReturnValue(FogShaderPatch.patch(cir.getReturnValue()));
    }
}
