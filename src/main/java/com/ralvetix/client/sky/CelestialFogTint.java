/*
 * Picks a fog density for the current celestial level and tints fog colors toward a packed color
 * by that density. density checks Laythe underwater first, then a Duna dust storm, then the body's
 * atmosphere pressure, and returns the first case that applies. tint turns the density into a
 * blend weight and mixes each channel through blend.
 */
package com.ralvetix.client.sky;

import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.WorldProviderCelestial;
import com.ralvetix.dim.duna.WorldProviderDuna;
import com.ralvetix.dim.laythe.WorldProviderLaythe;
import com.ralvetix.dim.trait.CBT_Atmosphere;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

/** Celestial-body fog density and fog color tint. */
public final class CelestialFogTint {

	private CelestialFogTint() {}
	
	/**
	 * Instanceof on a null provider is false, so the Laythe and Duna cases are skipped and a level
	 * without a provider or atmosphere trait gets zero.
	 */
	public static float density(ClientLevel level, Camera camera) {
		WorldProviderCelestial provider = WorldProviderCelestial.of(level);
		
		if(provider instanceof WorldProviderLaythe && camera.getFluidInCamera() == FogType.WATER) {
			return .03F;
		}
		
		if(provider instanceof WorldProviderDuna) {
			float storm = DunaStormClient.smoothed(level);
			// Below a storm of .25 this falls through to the atmosphere case; a full storm of 1
			// gives .075, a storm of .25 about .0047.
			if(storm >= .25F) return storm * storm * .075F;
		}
		
		CBT_Atmosphere atmosphere = CelestialBody.getTrait(level, CBT_Atmosphere.class);
		
		if(provider == null || atmosphere == null) {
			return 0F;
		}
		float pressure = (float)atmosphere.getPressure();
		
		// Pressure 5 gives 25 * .002 = .05.
		return pressure <= 2F ? 0F : pressure * pressure * .002F;
	}

	/** Blends the color toward the packed {@code fog} color; fully replaced once {@code density} reaches 1/30. */
	public static Vec3 tint(float x, float y, float z, int fog, float density) {
		float blend = density * 30F;

		// Weights up to .01 (density up to about .00033) leave the color unchanged.
		if(blend <= .01F) return new Vec3(x, y, z);

		return new Vec3(blend(x, ARGB.redFloat(fog), blend), blend(y, ARGB.greenFloat(fog), blend), blend(z, ARGB.blueFloat(fog), blend));
	}

	/**
	 * A weight above 1 returns target outright, so density .05 (weight 1.5) gives exactly the fog
	 * color rather than overshooting.
	 */
	private static float blend(double x, double target, double coefficient) {
		if(coefficient > 1) return (float)target;
		return (float)(x + coefficient * (target - x));
	}
}
