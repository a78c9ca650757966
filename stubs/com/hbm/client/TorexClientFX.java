// Stand-in for the HBM Nuclear Tech base mod (client), written for this project; not that program's code.
package com.hbm.client;
import com.hbm.entity.effect.NukeTorexEntity;
import net.minecraft.world.level.Level;
public final class TorexClientFX {
    public static void hudFlash(NukeTorexEntity torex) {}
    public static void skyFlash(Level level) {}
    public static void shockwaveArrival(NukeTorexEntity torex) {}
}
