/*
 * Spawns a burst of vanilla redstone dust at one point on the client. Each particle gets an
 * independent Gaussian velocity on every axis, scaled by motion. It does nothing when no client
 * level is loaded, and motion 0 leaves every particle standing still.
 */
package com.ralvetix.client.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.RandomSource;

public final class RedDustBurst {
    private RedDustBurst() {
    }

    public static void spawn(double x, double y, double z, int count, double motion) {
        Minecraft mc = Minecraft.getInstance();
        // With no client level loaded, no particle can be created, so the method returns early.
        if (!(mc.level instanceof ClientLevel level)) {
            return;
        }

        RandomSource rand = level.getRandom();
        for (int i = 0; i < count; i++) {
            double mX = rand.nextGaussian() * motion;
            double mY = rand.nextGaussian() * motion;
            double mZ = rand.nextGaussian() * motion;
            // The particle is made with zero speed and then given its random speed. A null result,
            // for a particle the engine did not create, is skipped.
            Particle particle = mc.particleEngine.createParticle(DustParticleOptions.REDSTONE, x, y, z, 0, 0, 0);
            if (particle != null) {
                particle.setParticleSpeed(mX, mY, mZ);
            }
        }
    }
}
