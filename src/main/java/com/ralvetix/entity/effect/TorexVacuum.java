/*
 * claims accepts orbit or a missing or thin atmosphere. Each tick then fires client flashes while
 * live, seeds starfish cloudlets for the first 40 ticks, updates every cloudlet, grows the core
 * and torus, recomputes heat and drops dead cloudlets.
 */
package com.ralvetix.entity.effect;

import com.hbm.client.TorexClientFX;
import com.hbm.entity.effect.NukeTorexEntity;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.trait.CBT_Atmosphere;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * Torex simulation for detonations in orbit or in a near-vacuum atmosphere,
 * spawning a flat starfish-shaped cloud.
 */
public final class TorexVacuum implements NukeTorexEntity.Simulation {

	private static final double LEGACY_SCALE = 1.5;
	private static final double LEGACY_CS = 1.5;

	/** Space is airless by definition; a moon only if its pressure is really thin. */
	public static boolean airless(boolean orbit, @Nullable CBT_Atmosphere atmosphere) {
		return orbit || atmosphere == null || atmosphere.getPressure() < 0.01D;
	}

	public static boolean airless(Level level) {
		return airless(CelestialBody.inOrbit(level), CelestialBody.getTrait(level, CBT_Atmosphere.class));
	}

	@Override
	public boolean claims(NukeTorexEntity torex) {
		return airless(torex.level());
	}

	@Override
	public int tick(NukeTorexEntity torex, int age, boolean live) {
		double scale = torex.getScaleVal();

		if (live) TorexClientFX.hudFlash(torex);
		// The sky flash lasts longer for bigger blasts, for example 240 ticks at scale 2.
		if (live && age < 120.0D * scale) TorexClientFX.skyFlash(torex.level());

		// Cloudlets updated on this tick see scale squared as their heat, and the formula at the
		// end of the tick then replaces it.
		if (age == 1) torex.heat = scale * scale;

		// cloud: starfish puffs spawned during the first 40 ticks
		if (age < 40) {
			RandomSource rand = torex.getRandom();
			// Spread and count both grow with age. At age 10 and scale 1 there are 50 puffs with a
			// spread of 6 to 6.6 blocks, each living 700 ticks, and 3900 puffs spawn over the 40
			// ticks.
			double maxVel = (age + rand.nextDouble()) * 0.6D * scale;
			int toSpawn = age * 5;
			int lifetime = Math.max(800 - age * 10, 40);

			for (int a = 0; a < toSpawn; a++) {
				double x = torex.getX() + rand.nextGaussian() * maxVel;
				double y = torex.getY() + rand.nextGaussian() * maxVel;
				double z = torex.getZ() + rand.nextGaussian() * maxVel;

				NukeTorexEntity.Cloudlet cloud = new NukeTorexEntity.Cloudlet(torex, x, y, z, (float) (rand.nextDouble() * Math.PI * 2), 0, lifetime,
						TorexTypesSpace.STARFISH);
				cloud.setScale(4.0F * (float) scale, 5.0F * (float) scale);
				cloud.setMotion((age < 25 && rand.nextBoolean() ? 0.5D : 0.05D) * scale);
				torex.cloudlets.add(cloud);
			}
		}

		if (live && age < 150) TorexClientFX.shockwaveArrival(torex);

		for (NukeTorexEntity.Cloudlet cloud : torex.cloudlets) {
			cloud.update();
		}
		// The count is taken before pruning, so the return value includes cloudlets that died this
		// tick.
		int updated = torex.cloudlets.size();

		torex.coreHeight += 0.09999999999999999D * scale;
		torex.torusWidth += 0.03333333333333333D * scale;
		torex.rollerSize = torex.torusWidth * 0.8D;
		torex.convectionHeight = torex.coreHeight + torex.rollerSize;

		int maxHeat = 75;
		// Heat falls linearly from 75·scale² at age 0 toward 0 at maxAge.
		torex.heat = (maxHeat - (maxHeat * age / torex.maxAge)) * scale * scale;

		torex.cloudlets.removeIf(cloud -> cloud.isDead);
		return updated;
	}
}
