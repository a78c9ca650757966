// Stand-in for the HBM Nuclear Tech base mod (TNT game rule), written for this project; not that program's code.
package com.hbm.blocks.bomb;
import net.minecraft.world.level.Level;
public final class TntRule {
    public static boolean enabled = true;
    public static boolean explodes(Level level) { return enabled; }
}
