/*
 * Declares Tekto's five biomes as static instances, created when the class is first loaded. Each
 * gets a namespaced name, a numeric id, a height, and a top and filler block. All five share one
 * temperature and rainfall.
 */
package com.ralvetix.dim.tekto.biome;

import com.ralvetix.blocks.FloraBlocksSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.dim.BiomeGenBaseCelestial;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * Tekto's biomes: plastic sands and rubber woods on basalt, with rivers of tetrachloride.
 */
public class BiomeGenBaseTekto extends BiomeGenBaseCelestial {

	/**
	 * The block .get() calls run during class initialization, so these blocks must be obtainable
	 * before anything first touches this class.
	 */
	public static final BiomeGenBaseTekto polyvinylPlains = new BiomeGenBaseTekto("tekto_polyvinyl_plains", 128, "Polyvinyl Plains", new Height(0.1F, 0.05F), FloraBlocksSpace.RUBBER_GRASS.get(), TerrainBlocksSpace.RUBBER_SILT.get());
	public static final BiomeGenBaseTekto halogenHills = new BiomeGenBaseTekto("tekto_halogen_hills", 129, "Halogen Hills", new Height(0.8F, 0.5F), TerrainBlocksSpace.RUBBER_SILT.get(), TerrainBlocksSpace.RUBBER_SILT.get());
	public static final BiomeGenBaseTekto forest = new BiomeGenBaseTekto("tekto_forest", 130, "Rubber Forest", new Height(0.2F, 0.2F), FloraBlocksSpace.RUBBER_GRASS.get(), TerrainBlocksSpace.RUBBER_SILT.get());
	public static final BiomeGenBaseTekto vinylsands = new BiomeGenBaseTekto("tekto_vinylsands", 131, "Vinyl Sands", new Height(0.1F, 0.1F), TerrainBlocksSpace.VINYL_SAND.get(), TerrainBlocksSpace.VINYL_SAND.get());
	/**
	 * The only negative base height, so the river biome sits below the other four.
	 */
	public static final BiomeGenBaseTekto tetrachloricRiver = new BiomeGenBaseTekto("tekto_tetrachloric_river", 132, "Tetrachloric River", new Height(-0.5F, 0.0F), TerrainBlocksSpace.VINYL_SAND.get(), TerrainBlocksSpace.VINYL_SAND.get());

	/**
	 * Ids run from 128 to 132 and must not clash with other biomes' ids.
	 */
	protected BiomeGenBaseTekto(String name, int id, String biomeName, Height height, Block top, Block filler) {
		super(Identifier.fromNamespaceAndPath("ralvetix", name), id);
		setBiomeName(biomeName);
		setHeight(height);
		// Every Tekto biome gets the same climate, whatever its terrain.
		setTemperatureRainfall(0.8F, 0.6F);
		topBlock = top;
		fillerBlock = filler;
	}
}
