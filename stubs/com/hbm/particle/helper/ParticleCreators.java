// Stand-in for the HBM Nuclear Tech base mod (particles), written for this project; not that program's code.
package com.hbm.particle.helper;
import com.hbm.particle.EffectKinds;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
public final class ParticleCreators {
    public static void sparks(Level level, double x, double y, double z, int count, boolean blue, int range) {}
    public static void vomit(ServerLevel level, Entity entity, EffectKinds.VomitMode mode, int count) {}
    public static void giblets(Level level, Entity entity, EffectKinds.GibletType type, int count) {}
}
