/*
 * Defines the Mun's single biome as one static instance, ID 100. It has rain off, temperature −1
 * and rainfall 0, with Mun rock both on top and beneath.
 */
package com.ralvetix.dim.moon;

import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.dim.BiomeGenBaseCelestial;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * Mun: the one biome of its body, airless and dry.
 */
public class BiomeGenMoon extends BiomeGenBaseCelestial {

	public static final BiomeGenMoon biome = new BiomeGenMoon();

	private BiomeGenMoon() {
		super(Identifier.fromNamespaceAndPath("ralvetix", "mun"), 100);
		setBiomeName("Mun");
		setDisableRain();
		setTemperatureRainfall(-1.0F, 0.0F);
		topBlock = (Block) ModBlocksSpace.MOON_ROCK.get();
		fillerBlock = (Block) ModBlocksSpace.MOON_ROCK.get();
	}
}
