package com.ralvetix.handler;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Where a multiblock placed against a face goes: its core on the clicked position, facing back
 * toward the player whichever face was clicked, so a machine put against a wall or a ceiling
 * faces the same way as one put on the floor.
 */
public final class SpaceMultiblockPlacement {

	private SpaceMultiblockPlacement() {}

	public static MultiblockCoreBlock.PlacementTarget target(MultiblockCoreBlock block, BlockPos clicked, Direction face, float yaw) {
		return new MultiblockCoreBlock.PlacementTarget(clicked, Direction.fromYRot(yaw).getOpposite());
	}
}
