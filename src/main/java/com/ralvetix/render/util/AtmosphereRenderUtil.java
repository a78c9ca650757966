/*
 * Turns a body's client-side atmosphere and weather traits into the numbers the planet renderer
 * feeds its shaders. Each method reads CBT_Atmosphere or CBT_Weather fresh from the CLIENT copy of
 * the solar-system data and treats a missing trait as no air or no weather. Most values are
 * derived from pressure in atmospheres, and nothing is cached between calls.
 */
package com.ralvetix.render.util;

import com.ralvetix.blockentity.machine.AirPumpBlockEntity;
import com.ralvetix.client.sky.PlanetInfo;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.dim.trait.CBT_Weather;
import com.ralvetix.handler.CelestialNukeShockHandler;
import com.ralvetix.inventory.fluid.FluidsSpace;

import java.util.List;

import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * How a body's air looks from space, read from the traits the client was sent: the colour of its
 * gases, how thick it shows, its clouds and storms, Eve's lightning and the shocks of nukes.
 */
public final class AtmosphereRenderUtil {

	/** Earth air's own blue; other gases take the colour of their plume. */
	private static final Vec3 EARTHAIR = new Vec3(0.45, 0.65, 1.0);
	private static final Vec3 WHITE = new Vec3(1, 1, 1);
	/** Seconds between the chances of a flash in Eve's air. */
	private static final float FLASH_PERIOD = 3.7F;
	private static final float FLASH_LENGTH = 0.4F;

	private AtmosphereRenderUtil() {}

	private static @Nullable CBT_Atmosphere atmosphere(CelestialBody body) {
		return body.getTrait(SolarSystemWorldSavedData.CLIENT, CBT_Atmosphere.class);
	}

	private static double pressure(CelestialBody body) {
		CBT_Atmosphere atmosphere = atmosphere(body);
		return atmosphere != null ? atmosphere.getPressure() : 0;
	}

	private static @Nullable CBT_Weather weather(CelestialBody body) {
		return body.getTrait(SolarSystemWorldSavedData.CLIENT, CBT_Weather.class);
	}

	/** The gases' colours mixed by their pressures; black without air. */
	public static Vec3 getBodyAtmosphereColor(CelestialBody body) {
		CBT_Atmosphere atmosphere = atmosphere(body);
		double total = atmosphere != null ? atmosphere.getPressure() : 0;
		// A missing trait or zero pressure returns black before the loop, which also keeps the
		// division below from dividing by zero.
		if(total <= 0) return Vec3.ZERO;
		Vec3 color = Vec3.ZERO;
		for(CBT_Atmosphere.FluidEntry entry : atmosphere.fluids) {
			Vec3 gas = entry.fluid == FluidsSpace.earthair() ? EARTHAIR : rgb(AirPumpBlockEntity.color(entry.fluid));
			// Each gas is weighted by its share of the total: 1 atm of earth air and 3 atm of
			// another gas give 0.25 of the blue plus 0.75 of that gas's colour.
			color = color.add(gas.scale(entry.pressure / total));
		}
		return color;
	}

	/** How much the air veils the ground: 0.15 an atmosphere, at most 0.8. */
	public static float getAtmosphereSurfaceAlpha(CelestialBody body) {
		// For example, 2 atm gives 0.3, and from about 5.33 atm upward the cap of 0.8 holds.
		return (float) Math.min(pressure(body) * 0.15, 0.8);
	}

	/** The glow around the rim, growing with the root of the pressure. */
	public static float getAtmosphereGlowAlpha(CelestialBody body) {
		// For example, 1 atm gives 0.5, and 4 atm reaches the cap of 1.
		return (float) Math.min(Math.sqrt(pressure(body)) * 0.5, 1);
	}

	/** Pressure against five atmospheres, Eve's, at most 1. */
	public static float getAtmosphereDensity(CelestialBody body) {
		return (float) Math.min(pressure(body) / 5, 1);
	}

	/** 0 without air, 1 for thin air, 2 for air of an atmosphere or more, 3 for a gas giant no one lands on. */
	public static int getAtmosphereStyle(CelestialBody body) {
		double pressure = pressure(body);
		if(pressure <= 0) return 0;
		// This check comes before the pressure split, so a body players cannot land on is style 3
		// with any amount of air, however thin.
		if(!body.canLand) return 3;
		return pressure < 1 ? 1 : 2;
	}

	/** White clouds, a quarter tinted by the air. */
	public static Vec3 getBodyCloudColor(CelestialBody body) {
		return WHITE.lerp(getBodyAtmosphereColor(body), 0.25);
	}

	public static float getBodyCloudTintStrength(CelestialBody body) {
		// Half the density: 2.5 atm gives a density of 0.5 and a tint of 0.25.
		return getAtmosphereDensity(body) * 0.5F;
	}

	/** Rain darkens the clouds by half, thunder by a further 0.3. */
	public static float getBodyCloudStormDarkness(CelestialBody body, float partialTicks) {
		CBT_Weather weather = weather(body);
		return weather == null ? 0 : weather.rainStrength * 0.5F + weather.thunderStrength * 0.3F;
	}

	public static float getBodyCloudLightningStrength(CelestialBody body, float partialTicks) {
		CBT_Weather weather = weather(body);
		return weather == null ? 0 : weather.thunderStrength;
	}

	/** 0 for none, 1 for thunderstorms, 2 for the flashes of Eve's air. */
	public static int getBodyLightningMode(CelestialBody body) {
		CBT_Atmosphere atmosphere = atmosphere(body);
		// Eve air takes priority over weather: a body with it is mode 2 even while thundering.
		if(atmosphere != null && atmosphere.hasFluid(FluidsSpace.eveair())) return 2;
		CBT_Weather weather = weather(body);
		return weather != null && weather.thunderStrength > 0 ? 1 : 0;
	}

	/**
	 * Eve's air flashes with lightning: every {@link #FLASH_PERIOD} seconds there is an even chance
	 * of a flash that fades over {@link #FLASH_LENGTH} seconds, stronger the more Eve air there is.
	 */
	public static float getBodyEveFlashStrength(CelestialBody body, float seconds) {
		CBT_Atmosphere atmosphere = atmosphere(body);
		if(atmosphere == null || !atmosphere.hasFluid(FluidsSpace.eveair())) return 0;
		// For example, at 7.5 seconds the cycle is floor(7.5 / 3.7) = 2 and into is 7.5 - 7.4 =
		// 0.1, so a flash, if that cycle has one, shows at 1 - 0.1 / 0.4 = 0.75 of its strength.
		long cycle = (long) Math.floor(seconds / FLASH_PERIOD);
		// A fixed scramble of the cycle's number, so every client sees the same flashes.
		if(((cycle * 0x9E3779B97F4A7C15L) >>> 63) == 0) return 0;
		float into = seconds - cycle * FLASH_PERIOD;
		if(into >= FLASH_LENGTH) return 0;
		// Strength comes from Eve air's own pressure: 2.5 atm of it gives 0.5, and 5 atm or more
		// gives 1.
		float strength = (float) Math.min(atmosphere.getPressure(FluidsSpace.eveair()) / 5, 1);
		return strength * (1 - into / FLASH_LENGTH);
	}

	/** Writes up to {@link PlanetInfo#MAX_SHOCKS} shocks, their ages smoothed by the fraction of the tick. */
	public static void applyNukeShockUniforms(PlanetInfo info, List<CelestialNukeShockHandler.ShockStatus> shocks, double dayTicks) {
		// Shocks past MAX_SHOCKS are dropped in list order; the count is written even when it is
		// 0, while array slots beyond the count keep their old values.
		int count = Math.min(shocks.size(), PlanetInfo.MAX_SHOCKS);
		// The fractional part of the day time; for example, 1234.6 ticks adds 0.6 to each shock's
		// age.
		float partial = (float) (dayTicks - Math.floor(dayTicks));
		info.nukeShockCount = count;
		for(int i = 0; i < count; i++) {
			CelestialNukeShockHandler.ShockStatus shock = shocks.get(i);
			info.nukeShockTime[i] = shock.age() + partial;
			info.nukeShockCenterX[i] = shock.x();
			info.nukeShockCenterY[i] = shock.y();
			info.nukeShockStrength[i] = shock.strength();
		}
	}

	private static Vec3 rgb(int color) {
		// Unpacks 0xRRGGBB into 0..1 channels and ignores any alpha byte; for example, 0xFF8000
		// gives (1, about 0.502, 0).
		return new Vec3((color >> 16 & 255) / 255.0, (color >> 8 & 255) / 255.0, (color & 255) / 255.0);
	}
}
