/*
 * Keeps a per-body count of bright blocks at or above the horizon. The placement hook and broken()
 * both filter on height and light emission above 10, while the repair hook counts every repaired
 * block without that test. Every route ends in count, which loads the current body's trait map
 * from the saved data, creates the CBT_Lights entry on first use, adds or removes the state, and
 * writes the map back.
 */
package com.ralvetix.dim;

import com.hbm.api.block.BlockPlacements;
import com.ralvetix.dim.trait.CBT_Lights;
import com.ralvetix.dim.trait.CelestialBodyTrait;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.FlatLevelSource;

/**
 * Counts bright lights (emission above 10) at or above the horizon as they are
 * placed and broken on a body, stored in the body's {@link CBT_Lights} trait.
 */
public final class CityLights {
	private CityLights() { }

	static void register() {
		BlockPlacements.onPlaced((level, pos) -> {
			BlockState state = level.getBlockState(pos);
			// Both tests must pass. With a horizon of 63, an emission-15 block at Y 70 counts, the
			// same block at Y 60 does not, and emission 10 never counts.
			if (pos.getY() >= horizon(level) && state.getLightEmission() > 10) {
				count(level, state, true);
			}
		});
		BlockPlacements.onRepaired((level, pos) -> count(level, level.getBlockState(pos), true));
	}

	/**
	 * The state comes in as a parameter rather than being read from the level, so the block being
	 * broken is what gets removed.
	 */
	public static void broken(ServerLevel level, BlockPos pos, BlockState state) {
		if (pos.getY() >= horizon(level) && state.getLightEmission() > 10) count(level, state, false);
	}

	/**
	 * On a celestial body the provider's horizon is used. Otherwise the overworld's generator
	 * decides: the level's minimum Y for a flat world, else 63.
	 */
	private static int horizon(ServerLevel level) {
		WorldProviderCelestial provider = WorldProviderCelestial.of(level);
		return provider != null ? provider.getHorizon(level) :
				level.getServer().overworld().getChunkSource().getGenerator() instanceof FlatLevelSource ? level.getMinY() : 63;
	}

	private static void count(ServerLevel level, BlockState state, boolean add) {
		SolarSystemWorldSavedData data = SolarSystemWorldSavedData.get(level);
		CelestialBody body = CelestialBody.getBody(level);
		HashMap<Class<? extends CelestialBodyTrait>, CelestialBodyTrait> traits = body.getTraits(data);
		// computeIfAbsent makes the first light on a body create its trait.
		CBT_Lights lights = (CBT_Lights) traits.computeIfAbsent(CBT_Lights.class, k -> new CBT_Lights());
		if (add) lights.addLight(state);
		else lights.removeLight(state);
		// Writing the map back is what stores the change in the saved data.
		body.setTraits(data, traits);
	}
}
