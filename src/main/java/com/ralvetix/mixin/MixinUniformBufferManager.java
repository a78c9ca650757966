/*
 * Targets the construction of the nested GlobalUniforms object inside update. Whatever
 * SodiumFogBridge.project returns is used in place of the newly built object.
 */
package com.ralvetix.mixin;

import com.ralvetix.client.fog.BoundTerrainFog;
import com.ralvetix.client.fog.SodiumFogBridge;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.caffeinemc.mods.sodium.client.render.chunk.ChunkRenderMatrices;
import net.caffeinemc.mods.sodium.client.render.chunk.UniformBufferManager;
import net.caffeinemc.mods.sodium.client.util.FogParameters;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

/** Passes the global uniforms built in {@code update} through the fog bridge,
 *  together with the bound terrain fog parameters. */
@Mixin(value = UniformBufferManager.class, remap = false)
public abstract class MixinUniformBufferManager {

    @ModifyExpressionValue(method = "update", at = @At(value = "NEW",
        target = "net/caffeinemc/mods/sodium/client/render/chunk/UniformBufferManager$GlobalUniforms"))
    @Coerce
    private Object ralvetix$frameSnapshot(@Coerce Object original, ChunkRenderMatrices matrices,
                                          FogParameters parameters) {
        // The cast requires each FogParameters passed to update to also implement BoundTerrainFog;
        // any other instance throws ClassCastException.
        return SodiumFogBridge.project(original, (BoundTerrainFog) parameters);
    }
}
