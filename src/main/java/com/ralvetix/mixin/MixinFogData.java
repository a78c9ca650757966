/*
 * Vanilla FogData gains a density and a flags field through TerrainFogPayload. The fog renderer
 * hooks set both during setupFog and read them back when the fog buffer is written.
 */
package com.ralvetix.mixin;

import com.ralvetix.client.fog.TerrainFogPayload;

import net.minecraft.client.renderer.fog.FogData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(FogData.class)
public abstract class MixinFogData implements TerrainFogPayload {
    @Unique
    private float ralvetix$density;

    @Unique
    private int ralvetix$flags;

    @Override
    public float ralvetix$density() {
        return ralvetix$density;
    }

    @Override
    public int ralvetix$flags() {
        return ralvetix$flags;
    }

    @Override
    public void ralvetix$payload(float density, int flags) {
        ralvetix$density = density;
        ralvetix$flags = flags;
    }
}
