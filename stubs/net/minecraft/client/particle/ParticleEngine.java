// Stand-in for Minecraft client (ParticleEngine), written for this project; not that program's code.
package net.minecraft.client.particle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import org.jspecify.annotations.Nullable;
public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();
    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) { providers.put(type, provider); }
    /** A particle from the engine's own provider for its type, else the one registered through Fabric's registry. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> @Nullable Particle createParticle(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.getOrDefault(options.getType(), ParticleProviderRegistry.getInstance().providers.get(options.getType()));
        ClientLevel level = Minecraft.getInstance().level;
        if (provider == null || level == null) return null;
        Particle particle = provider.createParticle(options, level, x, y, z, xd, yd, zd, level.getRandom());
        if (particle != null) add(particle);
        return particle;
    }
    /**
     * The particle joins the list at once and with no cap here, while the game's engine queues it
     * until its next tick and holds at most 16384 for each render type.
     */
    public void add(Particle particle) { particles.add(particle); }
}
