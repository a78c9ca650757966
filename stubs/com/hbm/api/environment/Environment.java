// Stand-in for the HBM Nuclear Tech base mod (environment queries), written for this project; not that program's code.
package com.hbm.api.environment;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import org.jspecify.annotations.Nullable;
public final class Environment {
    public static EnvironmentProvider provider = new EnvironmentProvider() {};
    public static void register(EnvironmentProvider next) { provider = next; }
    public static @Nullable Fluid groundwater(ServerLevel level) { return provider.groundwater(level); }
    public static float gravity(LivingEntity entity) { return provider.gravity(entity); }
    public static double particlePressure(Level level) { return provider.particlePressure(level); }
}
