// Stand-in for Minecraft (particle types), written for this project; not that program's code.
package net.minecraft.core.particles;
/**
 * Scale is kept exactly as given, while Minecraft clamps it to between 0.01 and 4.
 */
public record DustParticleOptions(int color, float scale) implements ParticleOptions {
    public static final DustParticleOptions REDSTONE = new DustParticleOptions(0xFF0000, 1.0F);
    public ParticleType<DustParticleOptions> getType() { return ParticleTypes.DUST; }
}
