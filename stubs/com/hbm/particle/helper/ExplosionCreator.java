// Stand-in for the HBM Nuclear Tech base mod (particles), written for this project; not that program's code.
package com.hbm.particle.helper;
import net.minecraft.world.level.Level;
public final class ExplosionCreator {
    public static void composeEffectSmall(Level level, double x, double y, double z) {}
    public static void composeEffectStandard(Level level, double x, double y, double z) {}
    public static void composeEffectLarge(Level level, double x, double y, double z) {}
}
