/*
 * Spawns client-side reentry flames for a player falling fast through air. It does nothing on the
 * server, when sinking slower than SPEED, in water, or where the particle pressure is zero or
 * less. The number of flames grows with pressure.
 */
package com.ralvetix.handler;

import com.hbm.api.environment.Environment;
import com.hbm.client.ClientEffects;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A player falling through air faster than {@link #SPEED} blocks a tick burns up like a capsule
 * coming back from orbit: flames stream up past them, more in thicker air. Drawn at both ends
 * of the tick so the trail spans the distance fallen in it.
 */
public final class ReentryFlames {

	public static final double SPEED = 1.5;

	private ReentryFlames() {}

	public static void playerTick(Player player) {
		Level level = player.level();
		if(!level.isClientSide()) return;
		Vec3 motion = player.getDeltaMovement();
		// A fall of −2.0 a tick passes this check; −1.4 does not.
		if(motion.y > -SPEED || player.isInWater()) return;
		double pressure = Environment.particlePressure(level);
		if(pressure <= 0) return;
		RandomSource random = player.getRandom();
		// One flame per atmosphere of pressure, at least one.
		int count = Math.max(1, (int) Math.round(pressure));
		for(int i = 0; i < count; i++) {
			double x = player.getX() + random.nextGaussian() * 0.4;
			double y = player.getY() + random.nextDouble() * 0.5;
			double z = player.getZ() + random.nextGaussian() * 0.4;
			// Each flame moves at half the player's motion reversed, so it streams upward past a
			// falling player, and lives 10 to 19 ticks.
			ClientEffects.spawnRocketFlameInAir(level, x, y, z, 0.75F, -motion.x * 0.5, -motion.y * 0.5, -motion.z * 0.5, 10 + random.nextInt(10), pressure);
		}
	}
}
