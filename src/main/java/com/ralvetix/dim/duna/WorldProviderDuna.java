/*
 * Provider for Duna's dimension. It swaps rain for a per-level DunaDustStorm and supplies the
 * stone, terrace and biome layers for Duna's terrain. The weather hooks tick or clear the storm
 * and send its state to clients. terrace and layers are static and need only the seed, not a
 * level.
 */
package com.ralvetix.dim.duna;

import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.WorldProviderCelestial;
import com.ralvetix.dim.duna.biome.BiomeGenBaseDuna;
import com.ralvetix.world.gen.Terrace;
import com.ralvetix.world.gen.layer.BiomeLayer;
import com.ralvetix.world.gen.layer.BiomeLayers;
import com.ralvetix.world.gen.layer.CelestialLayers;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Duna: red rock under thin air, dust storms instead of rain, and terraced hills.
 */
public class WorldProviderDuna extends WorldProviderCelestial {

	public WorldProviderDuna() {
		super(SpaceDimensions.DUNA);
	}

	@Override
	public BlockState getStone() {
		return TerrainBlocksSpace.DUNA_ROCK.get().defaultBlockState();
	}

	/** The storm runs its timer every tick; clients hear of it when its strength changes. */
	@Override
	public void updateWeather(ServerLevel level) {
		DunaDustStorm storm = DunaDustStorm.get(level);
		// Intensity is taken before the tick, so only a change sends a broadcast and steady ticks
		// send nothing.
		float before = storm.intensity;
		storm.tick(level.getRandom());
		if(storm.intensity != before) DunaDustStorm.broadcast(level);
	}

	/** Sleeping through a storm ends it. */
	@Override
	public void resetRainAndThunder(ServerLevel level) {
		DunaDustStorm.get(level).clear(level.getRandom());
		// Broadcasts without comparing, so clients always learn of the reset.
		DunaDustStorm.broadcast(level);
	}

	/** Red rock stepped up by as much as 24 blocks in fours, capped with sand, across the hills. */
	public static Terrace terrace() {
		Block sands = (Block) ModBlocksSpace.DUNA_SANDS.get();
		return new Terrace(BiomeGenBaseDuna.dunaHills.key, Identifier.fromNamespaceAndPath("ralvetix", "duna_terrace"),
				0.02, 24, 4, 2, TerrainBlocksSpace.DUNA_ROCK.get().defaultBlockState(), sands.defaultBlockState(), sands.defaultBlockState());
	}

	/**
	 * Plains and hills, with lowlands worked in and ice sheets where hills surround hills. Each
	 * stage feeds on the one before, so changing one reshapes existing worlds.
	 */
	public static CelestialLayers.Stack layers(long seed) {
		int plains = BiomeGenBaseDuna.dunaPlains.biomeID;
		int hills = BiomeGenBaseDuna.dunaHills.biomeID;
		int lowlands = BiomeGenBaseDuna.dunaLowlands.biomeID;
		// Plains are listed twice, so at this first stage they come up twice as often as hills or
		// lowlands. Each stage has its own fixed salt.
		BiomeLayer biomes = BiomeLayers.pick(seed, 0L, plains, plains, hills, lowlands);
		for(long salt = 1000L; salt <= 1003L; salt++) biomes = BiomeLayers.zoom(seed, salt, biomes);
		// Runs after four zooms and before the last zoom and the smoothing, so the ice sheets are
		// chosen on the coarser grid.
		biomes = BiomeLayers.enclosed(biomes, hills, BiomeGenBaseDuna.dunaPolar.biomeID);
		biomes = BiomeLayers.zoom(seed, 1004L, biomes);
		biomes = BiomeLayers.smooth(seed, 700L, biomes);
		return new CelestialLayers.Stack(biomes);
	}
}
