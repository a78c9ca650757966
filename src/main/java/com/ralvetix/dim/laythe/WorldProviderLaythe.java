/*
 * Provider for Laythe's dimension that also holds its three biomes and the layer stack that places
 * them. It reports life and keeps the base's vanilla stone. The biomes come from one factory and
 * differ only in name, ID and height.
 */
package com.ralvetix.dim.laythe;

import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.dim.BiomeGenBaseCelestial;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.WorldProviderCelestial;
import com.ralvetix.world.gen.layer.BiomeLayer;
import com.ralvetix.world.gen.layer.BiomeLayers;
import com.ralvetix.world.gen.layer.CelestialLayers;

import net.minecraft.resources.Identifier;

/**
 * Laythe: Jool's ocean moon, with air to breathe, life in its seas and a scatter of islands.
 */
public class WorldProviderLaythe extends WorldProviderCelestial {

	public static final BiomeGenBaseCelestial laytheOcean = biome("laythe_ocean", 107, "Laythe Ocean", -1.2F, 0.1F);
	public static final BiomeGenBaseCelestial laytheCoast = biome("laythe_coast", 108, "Laythe Coast", 0.0F, 0.025F);
	public static final BiomeGenBaseCelestial laytheIslands = biome("laythe_islands", 109, "Laythe Islands", 0.3F, 0.3F);

	/**
	 * Each call makes an anonymous subclass whose initialiser sets name, height and silt for top
	 * and filler. Unlike the other bodies' biomes, rain is left on.
	 */
	private static BiomeGenBaseCelestial biome(String name, int id, String title, float root, float variation) {
		return new BiomeGenBaseCelestial(Identifier.fromNamespaceAndPath("ralvetix", name), id) {
			{
				setBiomeName(title);
				setHeight(new Height(root, variation));
				topBlock = TerrainBlocksSpace.LAYTHE_SILT.get();
				fillerBlock = TerrainBlocksSpace.LAYTHE_SILT.get();
			}
		};
	}

	public WorldProviderLaythe() {
		super(SpaceDimensions.LAYTHE);
	}

	@Override
	public boolean hasLife() {
		return true;
	}

	/** Mostly ocean: islands are drawn one in four, ringed with coast; changing a stage reshapes existing worlds. */
	public static CelestialLayers.Stack layers(long seed) {
		int ocean = laytheOcean.biomeID;
		int coast = laytheCoast.biomeID;
		int islands = laytheIslands.biomeID;
		BiomeLayer biomes = BiomeLayers.pick(seed, 0L, ocean, ocean, ocean, islands);
		biomes = BiomeLayers.zoom(seed, 1000L, biomes);
		// Runs after a single zoom, so coast rings the islands on a coarse grid, before four more
		// zooms and the smoothing.
		biomes = BiomeLayers.islands(seed, 1001L, biomes, islands, coast, ocean);
		for(long salt = 1002L; salt <= 1005L; salt++) biomes = BiomeLayers.zoom(seed, salt, biomes);
		biomes = BiomeLayers.smooth(seed, 700L, biomes);
		return new CelestialLayers.Stack(biomes);
	}
}
