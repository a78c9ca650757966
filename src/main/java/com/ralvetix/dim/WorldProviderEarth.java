/*
 * Makes the overworld a celestial body with life and a 24000-tick day.
 */
package com.ralvetix.dim;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.FlatLevelSource;

/**
 * Earth as a celestial body, backed by the overworld.
 */
public class WorldProviderEarth extends WorldProviderCelestial {
	public WorldProviderEarth() { super(Level.OVERWORLD); }

	@Override
	public boolean hasLife() {
		return true;
	}

	@Override
	public double getDayLength() {
		return 24000.0;
	}

	/**
	 * A flat server world gives the level's minimum Y. Any other level, including a non-server
	 * one, gives 63.
	 */
	@Override
	public int getHorizon(net.minecraft.world.level.Level level) {
		return level instanceof ServerLevel server
				&& server.getChunkSource().getGenerator() instanceof FlatLevelSource
				? level.getMinY() : 63;
	}
}
