/*
 * Sodium's FogParameters is extended with terrain-fog state through BoundTerrainFog. That state is
 * a density and flags payload, a writer reference, a GPU buffer binding made of buffer, offset and
 * length, and an optional override of cullDistance. The setters are plain field writes. The
 * constructor that takes a colour and a previous FogParameters is hooked so the new instance takes
 * every one of these values from the previous one, and it takes cullDistance only when the
 * previous instance had been overridden.
 */
package com.ralvetix.mixin;

import com.ralvetix.client.fog.BoundTerrainFog;
import com.ralvetix.client.fog.TerrainFogWriter;
import com.mojang.renderpearl.api.buffers.GpuBuffer;

import net.caffeinemc.mods.sodium.client.util.FogParameters;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = FogParameters.class, remap = false)
public abstract class MixinFogParameters implements BoundTerrainFog {
    /**
     * The field is shadowed as mutable so this final field can be reassigned both by the override
     * setter and by the copy hook after construction.
     */
    @Shadow
    @Final
    @Mutable
    private float cullDistance;

    @Unique private float ralvetix$density;

    @Unique private int ralvetix$flags;

    @Unique private TerrainFogWriter ralvetix$writer;

    @Unique private GpuBuffer ralvetix$buffer;

    @Unique private long ralvetix$offset;

    @Unique private long ralvetix$length;

    /**
     * False until ralvetix$cullDistance is called. It decides whether a copy inherits
     * cullDistance.
     */
    @Unique
    private boolean ralvetix$cullOverridden;

    @Override
    public float ralvetix$density() {
        return ralvetix$density;
    }

    @Override
    public int ralvetix$flags() {
        return ralvetix$flags;
    }

    @Override
    public TerrainFogWriter ralvetix$writer() {
        return ralvetix$writer;
    }

    @Override
    public void ralvetix$writer(TerrainFogWriter writer) {
        ralvetix$writer = writer;
    }

    @Override
    public GpuBuffer ralvetix$buffer() {
        return ralvetix$buffer;
    }

    @Override
    public long ralvetix$offset() {
        return ralvetix$offset;
    }

    @Override
    public long ralvetix$length() {
        return ralvetix$length;
    }

    /**
     * Setting the flag together with the distance means later instances built by the copying
     * constructor carry this distance forward instead of keeping the value the constructor left.
     */
    @Override
    public void ralvetix$cullDistance(float distance) {
        cullDistance = distance;
        ralvetix$cullOverridden = true;
    }

    @Override
    public boolean ralvetix$cullOverridden() {
        return ralvetix$cullOverridden;
    }

    @Override
    public void ralvetix$binding(GpuBuffer buffer, long offset, long length) {
        ralvetix$buffer = buffer;
        ralvetix$offset = offset;
        ralvetix$length = length;
    }

    @Override
    public void ralvetix$payload(float density, int flags) {
        ralvetix$density = density;
        ralvetix$flags = flags;
    }

    /**
     * This runs at RETURN, so the copied values replace whatever the constructor set. The cast of
     * previous holds because this mixin adds BoundTerrainFog to every FogParameters, but previous
     * must be non-null or the first getter call fails.
     */
    @Inject(
            method = "<init>(Lorg/joml/Vector4f;Lnet/caffeinemc/mods/sodium/client/util/FogParameters;)V",
            at = @At("RETURN")
    )
    private void ralvetix$copyFrame(
            Vector4f color,
            FogParameters previous,
            CallbackInfo ci
    ) {
        BoundTerrainFog bound = (BoundTerrainFog) (Object) previous;
        ralvetix$payload(
                bound.ralvetix$density(),
                bound.ralvetix$flags()
        );
        ralvetix$writer = bound.ralvetix$writer();
        ralvetix$binding(
                bound.ralvetix$buffer(),
                bound.ralvetix$offset(),
                bound.ralvetix$length()
        );
        ralvetix$cullOverridden =
                bound.ralvetix$cullOverridden();
        // When the previous instance was never overridden, the constructor's own cullDistance is
        // kept.
        if (ralvetix$cullOverridden) {
            cullDistance = previous.cullDistance();
        }
    }
}
