// Stand-in for Minecraft (particle types), written for this project; not that program's code.
package net.minecraft.core.particles;
public interface ParticleOptions {
    ParticleType<?> getType();
}
