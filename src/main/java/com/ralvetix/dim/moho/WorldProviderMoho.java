/*
 * Provider for Moho's dimension that holds its two hot, rainless biomes and their layer stack.
 * Both biomes are anonymous subclasses with temperature 2 and rainfall 0. The plains carry
 * regolith over Moho stone, the highlands are Moho stone throughout, and getStone returns that
 * stone too.
 */
package com.ralvetix.dim.moho;

import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.dim.BiomeGenBaseCelestial;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.WorldProviderCelestial;
import com.ralvetix.world.gen.layer.BiomeLayer;
import com.ralvetix.world.gen.layer.BiomeLayers;
import com.ralvetix.world.gen.layer.CelestialLayers;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Moho: the scorched innermost planet, regolith plains broken by volcanic highlands.
 */
public class WorldProviderMoho extends WorldProviderCelestial {

	public static final BiomeGenBaseCelestial mohoPlains = new BiomeGenBaseCelestial(Identifier.fromNamespaceAndPath("ralvetix", "moho_plains"), 105) {
		{
			setBiomeName("Moho Plains");
			setHeight(new Height(0.1F, 0.05F));
			setDisableRain();
			setTemperatureRainfall(2.0F, 0.0F);
			topBlock = (Block) ModBlocksSpace.MOHO_REGOLITH.get();
			fillerBlock = (Block) ModBlocksSpace.MOHO_STONE.get();
		}
	};

	/**
	 * Same setup as the plains, but with a higher root and spread and stone instead of regolith on
	 * top.
	 */
	public static final BiomeGenBaseCelestial mohoHighlands = new BiomeGenBaseCelestial(Identifier.fromNamespaceAndPath("ralvetix", "moho_highlands"), 106) {
		{
			setBiomeName("Moho Volcanic Highlands");
			setHeight(new Height(0.8F, 0.4F));
			setDisableRain();
			setTemperatureRainfall(2.0F, 0.0F);
			topBlock = (Block) ModBlocksSpace.MOHO_STONE.get();
			fillerBlock = (Block) ModBlocksSpace.MOHO_STONE.get();
		}
	};

	public WorldProviderMoho() {
		super(SpaceDimensions.MOHO);
	}

	@Override
	public BlockState getStone() {
		return ((Block) ModBlocksSpace.MOHO_STONE.get()).defaultBlockState();
	}

	/** Plains with highlands worked in; changing a stage reshapes existing worlds. */
	public static CelestialLayers.Stack layers(long seed) {
		int plains = mohoPlains.biomeID;
		int highlands = mohoHighlands.biomeID;
		// Plains are listed twice, so they start twice as common as highlands. Five zooms (salts
		// 1000 to 1004) and smoothing at salt 700 follow, the same stages as Minmus's stack.
		BiomeLayer biomes = BiomeLayers.pick(seed, 0L, plains, plains, highlands);
		for(long salt = 1000L; salt <= 1004L; salt++) biomes = BiomeLayers.zoom(seed, salt, biomes);
		biomes = BiomeLayers.smooth(seed, 700L, biomes);
		return new CelestialLayers.Stack(biomes);
	}
}
