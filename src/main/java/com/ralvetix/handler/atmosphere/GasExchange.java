/*
 * Moves gas between machines and the level body's atmosphere. release hands the mB to the body's
 * emitGas. capture reads the body's atmosphere trait from the saved solar system data, subtracts
 * the amount converted to pressure, and writes a modified copy back. A null gas, a zero or
 * negative amount, or being in orbit makes either method do nothing.
 */
package com.ralvetix.handler.atmosphere;

import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.util.AstronomyUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.material.Fluid;

import org.jspecify.annotations.Nullable;

/**
 * Gas moved between machines and the atmosphere of the level's body. In orbit there is no body
 * atmosphere to trade with: released gas is lost to space and nothing can be captured.
 */
public final class GasExchange {

	private GasExchange() {}

	/** Adds mB of the gas to the body's atmosphere. */
	public static void release(ServerLevel level, @Nullable Fluid fluid, double mB) {
		if(fluid == null || mB <= 0 || CelestialBody.inOrbit(level)) return;
		CelestialBody.emitGas(level, fluid, mB);
	}

	/** Takes up to mB of the gas out of the body's atmosphere, all of it when there is less. */
	public static void capture(ServerLevel level, @Nullable Fluid fluid, double mB) {
		if(fluid == null || mB <= 0 || CelestialBody.inOrbit(level)) return;
		CelestialBody body = CelestialBody.getBody(level);
		SolarSystemWorldSavedData data = SolarSystemWorldSavedData.get(level);
		CBT_Atmosphere atmosphere = body.getTrait(data, CBT_Atmosphere.class);
		// A body with no atmosphere, or without this gas, gives nothing up.
		if(atmosphere == null || !atmosphere.hasFluid(fluid)) return;
		// addFluid stops at none, so a capture larger than what is there takes all of it.
		body.modifyTraits(data, atmosphere.clone().addFluid(fluid, -mB / AstronomyUtil.MB_PER_ATMOSPHERE));
	}
}
