/*
 * Defines Eve's five biomes as static instances that differ only in ID, display name and height.
 * All share temperature 2 and rainfall 0.8 with rain left on, and the top block depends on the
 * height's root.
 */
package com.ralvetix.dim.eve.biome;

import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.dim.BiomeGenBaseCelestial;

import net.minecraft.resources.Identifier;

/**
 * Eve's biomes: purple rock and silt under heavy, hot air, with seas and rivers of its own water.
 */
public class BiomeGenBaseEve extends BiomeGenBaseCelestial {

	public static final BiomeGenBaseEve evePlains = new BiomeGenBaseEve("eve_plains", 123, "Eve Plains", new Height(0.1F, 0.1F));
	public static final BiomeGenBaseEve eveMountains = new BiomeGenBaseEve("eve_mountains", 124, "Eve Mountains", new Height(1.2F, 0.6F));
	public static final BiomeGenBaseEve eveSeismicPlains = new BiomeGenBaseEve("eve_seismic_plains", 125, "Eve Seismic Plains", new Height(0.2F, 0.05F));
	/**
	 * Ocean and river are the only negative roots, so they alone get silt on top; the other three
	 * get rock.
	 */
	public static final BiomeGenBaseEve eveOcean = new BiomeGenBaseEve("eve_ocean", 126, "Eve Ocean", new Height(-1.0F, 0.1F));
	public static final BiomeGenBaseEve eveRiver = new BiomeGenBaseEve("eve_river", 127, "Eve River", new Height(-0.5F, 0.0F));

	protected BiomeGenBaseEve(String name, int id, String biomeName, Height height) {
		super(Identifier.fromNamespaceAndPath("ralvetix", name), id);
		setBiomeName(biomeName);
		setHeight(height);
		setTemperatureRainfall(2.0F, 0.8F);
		// the seas and rivers lie on silt
		topBlock = height.rootHeight() < 0 ? TerrainBlocksSpace.EVE_SILT.get() : TerrainBlocksSpace.EVE_ROCK.get();
		fillerBlock = TerrainBlocksSpace.EVE_ROCK.get();
	}
}
