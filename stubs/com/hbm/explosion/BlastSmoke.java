// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion;
import net.minecraft.world.level.Level;
public final class BlastSmoke {
    public static void shock(Level level, double x, double y, double z, int count, int size) {}
}
