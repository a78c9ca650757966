/*
 * Adjusts the celestial provider for Thatmo: packed ice as stone, ice enabled, no eclipse, a fixed
 * full moon, a fixed day length and dimmed sunlight.
 */
package com.ralvetix.dim.thatmo;

import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.WorldProviderCelestial;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.MoonPhase;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Thatmo: a world of ice, far out and dim, that belongs to no body of the system's map.
 */
public class WorldProviderThatmo extends WorldProviderCelestial {

	public WorldProviderThatmo() {
		super(SpaceDimensions.THATMO);
	}

	@Override
	public BlockState getStone() {
		return Blocks.PACKED_ICE.defaultBlockState();
	}

	@Override
	public boolean hasIce() {
		return true;
	}

	/** No moons, so no eclipses and no phases. */
	@Override
	public double getEclipseAmount(Level level) {
		return 0;
	}

	@Override
	public MoonPhase getMoonPhase(Level level) {
		// Fixed, so the moon never changes phase here.
		return MoonPhase.FULL_MOON;
	}

	/** A day of its own, as Thatmo has no place among the bodies. */
	@Override
	public double getDayLength() {
		// A constant in ticks, rather than a value taken from a body's data.
		return 24000.0;
	}

	/** The star is far off: a tenth of Kerbin's light. */
	@Override
	public float getSunBrightness(Level level, float base, Sky sky) {
		// Scales whatever the parent computes, so any change to the parent's curve carries through
		// at a tenth.
		return super.getSunBrightness(level, base, sky) * 0.1F;
	}
}
