/*
 * Carries one float scale for the flare particle, with a map codec keyed "scale" for serialized
 * data and a stream codec that writes just the float.
 */
package com.ralvetix.particle;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record FlareParticleOptions (
        float scale
) implements ParticleOptions {
    /**
     * The type comes from the registry handle, so this resolves only after the flare particle type
     * is registered.
     */
    @Override
    public ParticleType<?> getType() {
        return SpaceParticles.FLARE.get();
    }

    public static final MapCodec<FlareParticleOptions> CODEC = Codec.FLOAT.fieldOf("scale")
            .xmap(FlareParticleOptions::new, FlareParticleOptions::scale);

    /**
     * cast() narrows the plain float codec, built over a byte buffer, to the registry-aware buffer
     * type that particle options use.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FlareParticleOptions> STREAM_CODEC = ByteBufCodecs.FLOAT.map(FlareParticleOptions::new, FlareParticleOptions::scale).cast();
}
