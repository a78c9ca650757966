/*
 * Provider for Minmus's dimension that also holds its two biomes and the layer stack laying them
 * out. Both biomes are anonymous subclasses with rain off and Minmus stone as filler. They differ
 * in height and top block: smooth stone on the flats, regolith on the highlands. getStone returns
 * Minmus stone as well.
 */
package com.ralvetix.dim.minmus;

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
 * Minmus: a small icy moon of mint stone, with smooth frozen flats between its highlands.
 */
public class WorldProviderMinmus extends WorldProviderCelestial {

	public static final BiomeGenBaseCelestial minmusFlats = new BiomeGenBaseCelestial(Identifier.fromNamespaceAndPath("ralvetix", "minmus_flats"), 103) {
		{
			setBiomeName("Minmus Flats");
			// A variation of 0, against the highlands' 0.4, paired with a negative root.
			setHeight(new Height(-0.2F, 0.0F));
			setDisableRain();
			topBlock = (Block) ModBlocksSpace.MINMUS_SMOOTH.get();
			fillerBlock = (Block) ModBlocksSpace.MINMUS_STONE.get();
		}
	};

	public static final BiomeGenBaseCelestial minmusHighlands = new BiomeGenBaseCelestial(Identifier.fromNamespaceAndPath("ralvetix", "minmus_highlands"), 104) {
		{
			setBiomeName("Minmus Highlands");
			setHeight(new Height(0.5F, 0.4F));
			setDisableRain();
			topBlock = (Block) ModBlocksSpace.MINMUS_REGOLITH.get();
			fillerBlock = (Block) ModBlocksSpace.MINMUS_STONE.get();
		}
	};

	public WorldProviderMinmus() {
		super(SpaceDimensions.MINMUS);
	}

	@Override
	public BlockState getStone() {
		return ((Block) ModBlocksSpace.MINMUS_STONE.get()).defaultBlockState();
	}

	/** Highlands with flats worked in; changing a stage reshapes existing worlds. */
	public static CelestialLayers.Stack layers(long seed) {
		int flats = minmusFlats.biomeID;
		int highlands = minmusHighlands.biomeID;
		// Highlands are listed twice, so they start twice as common as flats. Five zooms with
		// salts 1000 to 1004 and a smoothing pass follow.
		BiomeLayer biomes = BiomeLayers.pick(seed, 0L, highlands, highlands, flats);
		for(long salt = 1000L; salt <= 1004L; salt++) biomes = BiomeLayers.zoom(seed, salt, biomes);
		biomes = BiomeLayers.smooth(seed, 700L, biomes);
		return new CelestialLayers.Stack(biomes);
	}
}
