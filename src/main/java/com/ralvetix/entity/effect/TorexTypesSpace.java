/*
 * Defines the STARFISH cloudlet behaviour, which flings cloudlets out flat along their own angle
 * and colours them by how near they are to a point above the blast.
 */
package com.ralvetix.entity.effect;

import com.hbm.entity.effect.NukeTorexEntity;

import net.minecraft.util.Mth;

public final class TorexTypesSpace {

    private TorexTypesSpace() {}

    public static final NukeTorexEntity.TorexType STARFISH = NukeTorexEntity.TorexType.of(new NukeTorexEntity.Behavior() {

        @Override
        public void move(NukeTorexEntity.Cloudlet cloud) {
            NukeTorexEntity torex = cloud.torex();
            // Speed is the cloudlet's height above the torex base as a fraction of coreHeight,
            // clamped to 0–1, so cloudlets at or below the base stay put.
            double factor = Mth.clamp((cloud.posY - torex.getY()) / torex.coreHeight, 0, 1);

            cloud.motionX = Mth.cos(cloud.angle) * factor;
            cloud.motionY = 0;
            cloud.motionZ = -Mth.sin(cloud.angle) * factor;
        }

        @Override
        public void colour(NukeTorexEntity.Cloudlet cloud) {
            NukeTorexEntity torex = cloud.torex();
            double distX = torex.getX() - cloud.posX,
                    distY = torex.getY() + torex.coreHeight - cloud.posY,
                    distZ = torex.getZ() - cloud.posZ;

            // Heat shrinks the distance, which is floored at 1. At a distance of 32 the colour
            // sits at its floor of 0.5, 0.1, 0.05.
            double dist = Math.max(Math.sqrt((distX * distX + distY * distY + distZ * distZ) / torex.heat), 1);
            double col = 2 / dist;

            cloud.colorR = Math.max(col * 8, 0.5);
            cloud.colorG = Math.max(col * 1.5, 0.1);
            cloud.colorB = Math.max(col * 0.5, 0.05);
        }
    });
}
