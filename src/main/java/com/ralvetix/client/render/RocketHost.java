/*
 * Describes how a block entity that carries a rocket is shown, in three steps. snapshot copies the
 * state on the render thread, bounds sizes the drawing from that copy, and draw walks the pieces
 * through a Painter. S is the snapshot type, which carries value equality as its own comment asks.
 */
package com.ralvetix.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

/**
 * A block that shows a rocket: what it takes from the block entity each frame, how far the drawing
 * reaches, and how it is painted piece by piece. Shared by {@link RocketHostRenderer} and the
 * Flywheel visual, so both draw the same.
 */
public interface RocketHost<T extends BlockEntity, S> {

	/** A copy of what the drawing needs, with a value equals, taken on the render thread. */
	S snapshot(T be);

	/** The box the drawing covers for a block at pos. */
	AABB bounds(BlockPos pos, S snapshot);

	/** Paints every piece, with the pose stack placed for it, through the painter. */
	void draw(S snapshot, RocketPronter pronter, PoseStack pose, Painter painter);

	/** Takes one posed piece; cull drops its back faces. */
	@FunctionalInterface
	interface Painter {
		/**
		 * Called once per piece, with the pose already holding that piece's placement.
		 */
		void paint(RocketPronter.Piece piece, boolean cull);
	}
}
