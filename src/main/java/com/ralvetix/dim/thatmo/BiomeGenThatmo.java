/*
 * Holds the single Thatmo biome, id 102: snow over packed ice, rain disabled and a freezing
 * temperature.
 */
package com.ralvetix.dim.thatmo;

import com.ralvetix.dim.BiomeGenBaseCelestial;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;

/**
 * Thatmo: the one biome of its body, frozen under a thin haze.
 */
public class BiomeGenThatmo extends BiomeGenBaseCelestial {

	public static final BiomeGenThatmo biome = new BiomeGenThatmo();

	/**
	 * Private, so the static instance is the only one.
	 */
	private BiomeGenThatmo() {
		super(Identifier.fromNamespaceAndPath("ralvetix", "thatmo"), 102);
		setBiomeName("Thatmo");
		setDisableRain();
		setTemperatureRainfall(-1.0F, 0.0F);
		topBlock = Blocks.SNOW_BLOCK;
		fillerBlock = Blocks.PACKED_ICE;
	}
}
