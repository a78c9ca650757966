// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.client.particle.v1;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleGroup;
import net.minecraft.client.particle.ParticleRenderType;
public final class ParticleGroupRegistry {
    public static final Map<ParticleRenderType, Function<ParticleEngine, ParticleGroup<?>>> GROUPS = new LinkedHashMap<>();
    private ParticleGroupRegistry() {}
    public static void register(ParticleRenderType type, Function<ParticleEngine, ParticleGroup<?>> factory) {
        GROUPS.put(type, factory);
    }
}
