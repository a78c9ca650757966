// Stand-in for Minecraft (particle types), written for this project; not that program's code.
package net.minecraft.core.particles;
import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    protected SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }
    public SimpleParticleType getType() { return this; }
    public MapCodec<SimpleParticleType> codec() { return MapCodec.unit(() -> this); }
    public StreamCodec<? super RegistryFriendlyByteBuf, SimpleParticleType> streamCodec() { return StreamCodec.unit(this); }
}
