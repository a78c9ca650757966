// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.neoforge.client.event;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleGroup;
import net.minecraft.client.particle.ParticleRenderType;
import net.neoforged.bus.api.Event;
public class RegisterParticleGroupsEvent extends Event {
    public final Map<ParticleRenderType, Function<ParticleEngine, ParticleGroup<?>>> groups = new LinkedHashMap<>();
    public void register(ParticleRenderType type, Function<ParticleEngine, ParticleGroup<?>> factory) {
        groups.put(type, factory);
    }
}
