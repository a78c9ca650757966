/*
 * Keeps each player's placement escapes: the server and the client each grant them by dimension
 * and packed core, refresh drops stale grants, and collision asks whether a given cell may be
 * passed.
 */
package com.ralvetix.handler;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * A player who stood where a multiblock was just placed may walk out of its cells: each grant
 * names the multiblock's core, and lasts while the player is still inside that multiblock.
 */
public interface SpacePlacementEscape {

	void ralvetix$grantPlacementEscape(ResourceKey<Level> dimension, long core);

	/** Drops the grants of cores the player no longer stands in. */
	void ralvetix$refreshPlacementEscape();

	boolean ralvetix$hasPlacementEscape();

	/** Whether the player may pass through the cell at the position. */
	boolean ralvetix$ignoresPlacementCollision(Level level, BlockPos pos);
}
