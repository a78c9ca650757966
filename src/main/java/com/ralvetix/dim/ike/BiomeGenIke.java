/*
 * Defines Ike's single biome as one static instance, ID 101. It has rain off, temperature −1 and
 * rainfall 0, with Ike regolith on top and Ike stone beneath.
 */
package com.ralvetix.dim.ike;

import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.dim.BiomeGenBaseCelestial;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * Ike: the one biome of its body, airless and dry.
 */
public class BiomeGenIke extends BiomeGenBaseCelestial {

	public static final BiomeGenIke biome = new BiomeGenIke();

	private BiomeGenIke() {
		super(Identifier.fromNamespaceAndPath("ralvetix", "ike"), 101);
		setBiomeName("Ike");
		setDisableRain();
		setTemperatureRainfall(-1.0F, 0.0F);
		topBlock = TerrainBlocksSpace.IKE_REGOLITH.get();
		fillerBlock = (Block) ModBlocksSpace.IKE_STONE.get();
	}
}
