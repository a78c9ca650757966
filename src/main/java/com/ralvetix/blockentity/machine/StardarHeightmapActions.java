/*
 * Moves a 256 by 256 height grid between a payload handler and the StardarBlockEntity at a
 * position in the handling player's level.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.packet.PayloadHandlerContext;

import net.minecraft.core.BlockPos;

public final class StardarHeightmapActions {

	private StardarHeightmapActions() {
	}

	public static int[] heights(PayloadHandlerContext context, BlockPos pos) {
		if (context.player().level().getBlockEntity(pos) instanceof StardarBlockEntity stardar && stardar.heightmap != null) {
			return stardar.heightmap;
		}
		// Otherwise a zeroed grid of the same size is returned.
		return new int[256 * 256];
	}

	public static void receive(PayloadHandlerContext context, BlockPos pos, boolean heightsPresent, int[] heights) {
		// A present map must hold exactly 65,536 entries; an absent one passes null on.
		if (heightsPresent && (heights == null || heights.length != 256 * 256)) {
			return;
		}
		if (context.player().level().getBlockEntity(pos) instanceof StardarBlockEntity stardar) {
			stardar.receiveHeightmap(heightsPresent ? heights : null);
		}
	}
}
