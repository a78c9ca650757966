/*
 * Registers four particle types through the Registrar under "ralvetix:" ids, each built lazily by
 * a supplier. Three are simple types with no data, and flare carries FlareParticleOptions.
 */
package com.ralvetix.particle;

import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class SpaceParticles {

    /**
     * The true argument is vanilla's overrideLimiter flag; the empty anonymous subclass is needed
     * because the constructor is not public.
     */
    public static final RegistryHandle<SimpleParticleType> DUST_STORM = Registrar.registerParticleType("ralvetix:dust_storm", () -> new SimpleParticleType(true) {});

    /**
     * ParticleType declares codec() and streamCodec() abstract, so flare supplies an anonymous
     * subclass returning the option record's two codecs.
     */
    public static final RegistryHandle<ParticleType<FlareParticleOptions>> FLARE = Registrar.registerParticleType("ralvetix:flare", () -> new ParticleType<>(true) {

        @Override
        public MapCodec<FlareParticleOptions> codec() {
            return FlareParticleOptions.CODEC;
        }

        @Override
        public StreamCodec<? super RegistryFriendlyByteBuf, FlareParticleOptions> streamCodec() {
            return FlareParticleOptions.STREAM_CODEC;
        }
    });

    public static final RegistryHandle<SimpleParticleType> DUOEWE = Registrar.registerParticleType("ralvetix:duoewe", () -> new SimpleParticleType(true) {});

    public static final RegistryHandle<SimpleParticleType> DUODEC = Registrar.registerParticleType("ralvetix:duodec", () -> new SimpleParticleType(true) {});

    private SpaceParticles() {
    }
}
