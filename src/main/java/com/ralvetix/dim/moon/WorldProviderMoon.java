/*
 * Provider for the Mun's dimension. It changes only the stone, Mun rock in place of the base's
 * vanilla stone.
 */
package com.ralvetix.dim.moon;

import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.WorldProviderCelestial;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The Mun: grey rock, no air, Kerbin hanging still in the sky.
 */
public class WorldProviderMoon extends WorldProviderCelestial {

	public WorldProviderMoon() {
		super(SpaceDimensions.MUN);
	}

	@Override
	public BlockState getStone() {
		return ((Block) ModBlocksSpace.MOON_ROCK.get()).defaultBlockState();
	}
}
