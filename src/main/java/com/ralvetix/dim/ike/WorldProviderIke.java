/*
 * Provider for Ike's dimension. Its only change from the base is Ike stone in place of vanilla
 * stone.
 */
package com.ralvetix.dim.ike;

import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.WorldProviderCelestial;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Ike: Duna's airless moon of grey stone under regolith.
 */
public class WorldProviderIke extends WorldProviderCelestial {

	public WorldProviderIke() {
		super(SpaceDimensions.IKE);
	}

	@Override
	public BlockState getStone() {
		return ((Block) ModBlocksSpace.IKE_STONE.get()).defaultBlockState();
	}
}
