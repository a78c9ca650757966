/*
 * Smooths the Duna storm strength on the client and spawns dust particles near the camera. Each
 * tick moves the level's stored value toward DunaDustStorm.clientIntensity, and smoothed reads it
 * back for fog. clear resets only the synced target to 0, so the stored value then decays over
 * later ticks.
 */
package com.ralvetix.client.sky;

import com.ralvetix.dim.WorldProviderCelestial;
import com.ralvetix.dim.duna.DunaDustStorm;
import com.ralvetix.dim.duna.WorldProviderDuna;
import com.ralvetix.particle.SpaceParticles;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Duna storm client effects: intensity smoothing toward the synced storm intensity and drifting dust particles. */
public final class DunaStormClient {

	private DunaStormClient() {}

	static void tick(Minecraft mc) {
		ClientLevel level = mc.level;
		if(level == null || !(WorldProviderCelestial.of(level) instanceof WorldProviderDuna)) return;

		// The cast requires ClientLevel to carry SkyWeather storage.
		SkyWeather sky = (SkyWeather)level;
		// At .008 per tick, half the gap closes in about 86 ticks.
		float storm = (float)Mth.lerp(.008, sky.ralvetix$storm(), DunaDustStorm.clientIntensity);
		sky.ralvetix$storm(storm);

		RandomSource rand = level.getRandom();
		Entity view = mc.getCameraEntity();

		// Each tick spawns a particle with probability equal to the storm value, and none spawn
		// below .05.
		if(view != null && storm >= .05F && rand.nextFloat() < storm) {
			// The z rotation only shrinks the x part, so after the y rotation the horizontal
			// distance is 50 to about 53.9 blocks. Particles start at camera height and move with
			// x velocity -4.
			Vec3 offset = new Vec3(20, 0, 50).zRot((float)(rand.nextDouble() * Math.PI * 10)).yRot((float)(rand.nextDouble() * Math.PI * 2 * 5));
			level.addParticle(SpaceParticles.DUST_STORM.get(), view.getX() + offset.x, view.getY(), view.getZ() + offset.z, -4, 0, 0);
		}
	}

	public static float smoothed(ClientLevel level) {
		return ((SkyWeather)level).ralvetix$storm();
	}

	static void clear() {
		DunaDustStorm.clientIntensity = 0F;
	}
}
