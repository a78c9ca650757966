/*
 * Spawns count rocket flame particles scattered through a 2-block cube centred on the given point.
 * Each particle gets the shared base motion, scaled down by up to 10%, plus its own offset from
 * the centre, so the burst spreads outward while it travels. An optional maximum age adds a little
 * random spread.
 */
package com.ralvetix.client.particle;

import com.hbm.particle.RocketFlameParticle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public final class SpinlaunchBurst {
    private SpinlaunchBurst() {
    }

    public static void spawn(double x, double y, double z, int count, float scale, double motionX, double motionY, double motionZ, int maxAge) {
        Minecraft mc = Minecraft.getInstance();
        if (!(mc.level instanceof ClientLevel level)) {
            return;
        }

        RandomSource rand = level.getRandom();
        for (int i = 0; i < count; i++) {
            double ox = rand.nextDouble() * 2 - 1;
            double oy = rand.nextDouble() * 2 - 1;
            double oz = rand.nextDouble() * 2 - 1;
            // mult lies in (0.9, 1.0], so each particle keeps 90 to 100 percent of the base
            // motion.
            double mult = 1 - rand.nextDouble() * 0.1;

            RocketFlameParticle particle = new RocketFlameParticle(level, x + ox, y + oy, z + oz).setScale(scale);
            // Adding the position offset to the velocity pushes each flame away from the centre by
            // up to 1 per axis. For example, offset 0.5 and base motion 2 with mult 0.95 gives
            // 2.4.
            particle.setParticleSpeed(motionX * mult + ox, motionY * mult + oy, motionZ * mult + oz);
            // A maxAge of 0 or less leaves the particle's own default age. Otherwise the age falls
            // between maxAge and maxAge + 4.
            if (maxAge > 0) {
                particle.setMaxAge(maxAge + rand.nextInt(5));
            }
            // The flame is built directly rather than through createParticle, so it must be added
            // to the engine by hand to appear at all.
            mc.particleEngine.add(particle);
        }
    }
}
