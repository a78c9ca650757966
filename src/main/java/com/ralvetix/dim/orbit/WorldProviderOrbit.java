/*
 * Computes a station's sky from the game clock. getSky turns elapsed ticks into a sun angle, the
 * fraction of an orbit completed. It also works out how deep the station sits in its body's
 * shadow, from the body's radius. Callers then pass that eclipse value, from 0 to 1, to the two
 * brightness methods.
 */
package com.ralvetix.dim.orbit;

import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.WorldProviderCelestial;
import com.ralvetix.util.AstronomyUtil;

import net.minecraft.world.level.Level;

/**
 * The sky seen from a station: black, full of stars, with the sun hidden while the station is in
 * its body's shadow, once an orbit of about 90 minutes of Kerbin time.
 */
public final class WorldProviderOrbit {

	/** Seconds a station takes to go round its body. */
	public static final double ORBIT_SECONDS = 5400;

	private WorldProviderOrbit() {}

	/** The station's sky; the sun turns once an orbit, and the eclipse is the body's shadow, a third of the orbit wide at most. */
	public static WorldProviderCelestial.Sky getSky(Level level, float partialTicks, OrbitalStation station) {
		// Orbits completed so far, as a fraction, with partialTicks smoothing the angle between
		// ticks.
		double turns = (level.getGameTime() + partialTicks) / AstronomyUtil.secondsToTicks(ORBIT_SECONDS);
		// Keeping only the fractional part holds the angle in [0, 1) however long the world has
		// run.
		float angle = (float) (turns - Math.floor(turns));
		CelestialBody body = station.orbiting;
		// Half the shadow's width as a fraction of the orbit: the body's radius over the orbit's
		// circumference at radius + 100, halved and capped at 1/6. For radius 600 this is 600 / (π
		// · 700) / 2 ≈ 0.136.
		double width = body == null ? 0 : Math.min(1D / 6, body.radiusKm / (Math.PI * (body.radiusKm + 100)) / 2);
		double off = Math.abs(angle - 0.5);
		// The shadow is centred on angle 0.5 and darkens fully within 0.02 of an orbit inside its
		// edge. With width 0.136 and off 0.13, eclipse is 0.006 · 50 = 0.3.
		double eclipse = off < width ? Math.min(1, (width - off) * 50) : 0;
		return new WorldProviderCelestial.Sky(angle, eclipse, 0, 0);
	}

	/** Stars are always out in orbit; the sun only dims them while it is up, and sunlight is far brighter nearer the star. */
	public static float getStarBrightness(OrbitalStation station, double eclipse, float partialTicks) {
		float sun = station.orbiting == null ? 1 : station.orbiting.getSunPower();
		// With no eclipse and sun power of 1 or more, this gives 0.5. In full eclipse it gives 1,
		// and it never drops below 0.5.
		return (float) Math.max(0.5F, 1 - (1 - eclipse) * Math.min(1, sun) * 0.5F);
	}

	public static float getSunBrightness(Level level, double eclipse) {
		return (float) (1 - eclipse);
	}
}
