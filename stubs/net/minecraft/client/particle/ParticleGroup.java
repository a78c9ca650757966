// Stand-in for Minecraft client (ParticleGroup), written for this project; not that program's code.
package net.minecraft.client.particle;
import java.util.ArrayList;
import java.util.List;
public abstract class ParticleGroup<P extends Particle> {
    protected final ParticleEngine engine;
    protected final List<P> particles = new ArrayList<>();
    public ParticleGroup(ParticleEngine engine) { this.engine = engine; }
}
