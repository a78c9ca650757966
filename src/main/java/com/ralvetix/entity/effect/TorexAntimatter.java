/*
 * Gives antimatter blasts a rainbow torex cloud: register hooks colour into NukeTorexEntity's
 * palettes under TYPE, and startFacAnti spawns a torex tagged with that same TYPE.
 */
package com.ralvetix.entity.effect;

import com.hbm.entity.ModEntities;
import com.hbm.entity.effect.NukeTorexEntity;

import java.awt.Color;

import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

public final class TorexAntimatter {

    public static final int TYPE = 2;

    private TorexAntimatter() {}

    public static void register() {
        NukeTorexEntity.registerPalette(TYPE, TorexAntimatter::colour);
    }

    public static NukeTorexEntity startFacAnti(Level level, double x, double y, double z, float scale) {
        NukeTorexEntity torex = new NukeTorexEntity(ModEntities.NUKE_TOREX.get(), level);
        // The input is scaled by 0.01 and held to 0.5–5, so 100 gives 1.0 and 1000 gives 5.
        torex.setScale(Mth.clamp(scale * 0.01F, 0.5F, 5.0F));
        torex.setTorexType(TYPE);
        torex.setPos(x, y, z);
        level.addFreshEntity(torex);
        return torex;
    }

    private static void colour(NukeTorexEntity.Cloudlet cloud, double col) {
        // Ring cloudlets stay grey and never go darker than 0.25.
        if (cloud.type == NukeTorexEntity.TorexType.RING) {
            double grey = Math.max(col, 0.25);
            cloud.colorR = grey;
            cloud.colorG = grey;
            cloud.colorB = grey;
        } else {
            // The hue runs once round the colour wheel as the angle goes through 2π, at full
            // saturation and brightness.
            int rgb = Color.HSBtoRGB((float) cloud.angle / 2.0F / (float) Math.PI, 1.0F, 1.0F);
            cloud.colorR = ((rgb >> 16) & 255) / 255.0D;
            cloud.colorG = ((rgb >> 8) & 255) / 255.0D;
            cloud.colorB = ((rgb >> 0) & 255) / 255.0D;
        }
    }
}
