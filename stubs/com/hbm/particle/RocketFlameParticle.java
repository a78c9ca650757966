// Stand-in for the HBM Nuclear Tech base mod (particles), written for this project; not that program's code.
package com.hbm.particle;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
public class RocketFlameParticle extends Particle {
    public static final ParticleRenderType GROUP = new ParticleRenderType("hbm:rocket_flame", "HRF");
    public float scale = 1F;
    public RocketFlameParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }
    public RocketFlameParticle setScale(float scale) { this.scale = scale; return this; }
    @Override public ParticleRenderType getGroup() { return GROUP; }
    public void setMaxAge(int maxAge) { this.lifetime = maxAge; }
}
