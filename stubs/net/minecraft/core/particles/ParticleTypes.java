// Stand-in for Minecraft (particle types), written for this project; not that program's code.
package net.minecraft.core.particles;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
public final class ParticleTypes {
    /**
     * None of these types is registered anywhere here, whereas Minecraft registers each one under
     * its name in the particle type registry.
     */
    public static final SimpleParticleType CLOUD = new SimpleParticleType(false);
    public static final SimpleParticleType SMOKE = new SimpleParticleType(false);
    public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType(false);
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>(false) {
        public MapCodec<DustParticleOptions> codec() { return RecordCodecBuilder.mapCodec(i -> i.group(Codec.INT.fieldOf("color").forGetter(DustParticleOptions::color), Codec.FLOAT.fieldOf("scale").forGetter(DustParticleOptions::scale)).apply(i, DustParticleOptions::new)); }
        public StreamCodec<? super RegistryFriendlyByteBuf, DustParticleOptions> streamCodec() { return StreamCodec.composite(ByteBufCodecs.INT, DustParticleOptions::color, ByteBufCodecs.FLOAT, DustParticleOptions::scale, DustParticleOptions::new); }
    };
}
