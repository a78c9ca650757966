// Stand-in for the HBM Nuclear Tech base mod (particles), written for this project; not that program's code.
package com.hbm.particle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleGroup;
import net.minecraft.client.renderer.rendertype.RenderType;
public class QuadParticleGroup extends ParticleGroup<Particle> {
    public final RenderType renderType;
    public QuadParticleGroup(ParticleEngine engine, RenderType renderType) { super(engine); this.renderType = renderType; }
}
