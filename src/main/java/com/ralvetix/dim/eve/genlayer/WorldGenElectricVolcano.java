/*
 * Builds one volcano into any block grid through Terrain. shape draws the size, then build fills
 * columns around the centre. The only draw after shape is the one-in-40 ore roll, taken in fixed
 * loop order, so a Random seeded the same way gives the same blocks.
 */
package com.ralvetix.dim.eve.genlayer;

import java.util.Random;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Eve's electric volcano: a cone of rock under silt, with a basalt crater whose floor, five blocks
 * above the ground, holds the charged geysir. Built into a {@link Terrain} so the same seed always
 * gives the same volcano.
 */
public final class WorldGenElectricVolcano {

	private WorldGenElectricVolcano() {}

	/** Blocks as the volcano finds and leaves them. */
	public interface Terrain {
		BlockState get(int x, int y, int z);
		void set(int x, int y, int z, BlockState state);
	}

	/**
	 * The volcano's size: {@code radius} the radius of its foot, {@code y} the ground it stands on, and
	 * {@code height} both its height above the ground and the depth its foundation fills below it.
	 */
	public record Shape(int radius, int y, int height) {}

	/** Radius 10 to 17 and height 12 to 19; draws two numbers. */
	public static Shape shape(Random rand, int y) {
		int radius = 10 + rand.nextInt(8);
		int height = 12 + rand.nextInt(8);
		return new Shape(radius, y, height);
	}

	/**
	 * Fills the cone: rock with one block in 40 ore, silt on the slopes, a basalt-lined crater a
	 * quarter as wide as the foot and open to the sky, and the geysir in the middle of its floor.
	 * Below the ground only open cells are filled.
	 */
	public static void build(Terrain terrain, Random rand, int x, int z, Shape shape, Block silt, Block rock,
			BlockState basalt, BlockState ore, BlockState geysir, BlockState air) {
		int r = shape.radius();
		int y = shape.y();
		int height = shape.height();
		double crater = r / 4.0;
		for(int dx = -r; dx <= r; dx++) {
			for(int dz = -r; dz <= r; dz++) {
				double dist = Math.sqrt(dx * dx + dz * dz);
				if(dist > r) continue;
				boolean inCrater = dist < crater;
				// Slopes fall linearly from y + height − 1 at the centre to y at the rim. Radius
				// 12, height 16 and distance 6 give y + (int) 7.5 = y + 7.
				int top = inCrater ? y + 5 : y + (int) ((height - 1) * (1 - dist / r));
				for(int by = y - height + 1; by <= top; by++) {
					// Below y only air is replaced, so the foundation fills gaps without cutting
					// existing blocks.
					if(by < y && !terrain.get(x + dx, by, z + dz).isAir()) continue;
					BlockState state = by == top ? (inCrater ? basalt : silt.defaultBlockState())
							: rand.nextInt(40) == 0 ? ore : rock.defaultBlockState();
					terrain.set(x + dx, by, z + dz, state);
				}
				// Clears crater columns from the floor up to the cone's peak so the crater stays
				// open.
				if(inCrater) for(int by = top + 1; by < y + height; by++) terrain.set(x + dx, by, z + dz, air);
			}
		}
		// Placed last so it overwrites the basalt at the crater's centre.
		terrain.set(x, y + 5, z, geysir);
	}
}
