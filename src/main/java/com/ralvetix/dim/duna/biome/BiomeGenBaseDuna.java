/*
 * Base class for Duna's four biomes, held as static instances whose biome IDs WorldProviderDuna's
 * layers read. Each constructor turns rain off, sets temperature −1 and rainfall 0, and uses Duna
 * rock as top and filler.
 */
package com.ralvetix.dim.duna.biome;

import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.dim.BiomeGenBaseCelestial;

import net.minecraft.resources.Identifier;

/**
 * Duna's biomes: red rock under thin, cold air that never rains, only storms with dust.
 */
public abstract class BiomeGenBaseDuna extends BiomeGenBaseCelestial {

	public static final BiomeGenBaseDuna dunaPlains = new BiomeGenDunaPlains();
	public static final BiomeGenBaseDuna dunaLowlands = new BiomeGenDunaLowlands();
	public static final BiomeGenBaseDuna dunaHills = new BiomeGenDunaHills();
	public static final BiomeGenBaseDuna dunaPolar = new BiomeGenDunaPolar();

	protected BiomeGenBaseDuna(String name, int id) {
		super(Identifier.fromNamespaceAndPath("ralvetix", name), id);
		setDisableRain();
		setTemperatureRainfall(-1.0F, 0.0F);
		topBlock = TerrainBlocksSpace.DUNA_ROCK.get();
		fillerBlock = TerrainBlocksSpace.DUNA_ROCK.get();
	}
}
