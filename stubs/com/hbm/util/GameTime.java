// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
import net.minecraft.world.level.Level;
public final class GameTime {
    public static long now() { return System.currentTimeMillis(); }
    public static long millis(Level level) { return level == null ? now() : level.getGameTime() * 50L; }
}
