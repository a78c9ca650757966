/*
 * Base class for Dres's two biomes, each built once as a static instance. The constructor turns
 * rain off, sets temperature −1 and rainfall 0, and lays Dres rock as both top and filler block.
 */
package com.ralvetix.dim.dres.biome;

import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.dim.BiomeGenBaseCelestial;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * Dres's biomes: bare rock, no air, no rain.
 */
public abstract class BiomeGenBaseDres extends BiomeGenBaseCelestial {

	public static final BiomeGenBaseDres dresCanyon = new BiomeGenDresCanyon();
	public static final BiomeGenBaseDres dresPlains = new BiomeGenDresPlains();

	protected BiomeGenBaseDres(String name, int id) {
		super(Identifier.fromNamespaceAndPath("ralvetix", name), id);
		setDisableRain();
		setTemperatureRainfall(-1.0F, 0.0F);
		topBlock = (Block) ModBlocksSpace.DRES_ROCK.get();
		fillerBlock = (Block) ModBlocksSpace.DRES_ROCK.get();
	}
}
