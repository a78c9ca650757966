/*
 * Clears one column of the spiral explosion's grid at a time. Columns outside the circle of
 * gridSize around the origin are left alone. Inside it, every non-air block is set to air from the
 * world's top down to the lower surface of a sphere around the origin. A single shared INSTANCE
 * serves every explosion.
 */
package com.ralvetix.explosion;

import com.hbm.explosion.spiral.ExplosionColumnProcessor;
import com.hbm.explosion.spiral.SpiralExplosion;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * The antimatter blast's crater: matter is annihilated, not burnt. Each column within the blast's
 * radius is emptied from the top of the world down into a round bowl under the centre, leaving
 * no fire, ash or drops.
 */
public final class ExplosionAntimatter implements ExplosionColumnProcessor {

	public static final ExplosionAntimatter INSTANCE = new ExplosionAntimatter();

	private ExplosionAntimatter() {}

	@Override
	public void processColumn(SpiralExplosion explosion, int x, int z) {
		double dx = x - explosion.ox, dz = z - explosion.oz;
		double radius = explosion.gridSize;
		double flat = dx * dx + dz * dz;
		// At or beyond the radius nothing is cleared, so the crater's outline is a disc.
		if(flat >= radius * radius) return;
		Level level = explosion.level;
		// For example radius 10 and a column 6 from the centre give sqrt(100 − 36) = 8, so the
		// bottom is oy − 8. The result is clamped to the world's minimum height.
		int bottom = Math.max(level.getMinY(), (int) Math.floor(explosion.oy - Math.sqrt(radius * radius - flat)));
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for(int y = level.getMaxY(); y >= bottom; y--) {
			// Air is skipped to avoid needless writes. UPDATE_CLIENTS only sends the change to
			// clients, without notifying neighbouring blocks.
			if(!level.getBlockState(pos.set(x, y, z)).isAir()) level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
		}
	}
}
