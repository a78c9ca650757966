/*
 * Raises a cone of the configured block at the origin column, measured from the heightmap that
 * ignores water. A height is picked at random, then layers run from three below the ground to the
 * top, each one a filled circle whose radius shrinks linearly to zero. The method reports whether
 * it set any block.
 */
package com.ralvetix.world.gen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * A rock spike rising from Eve's ground at the origin column: a cone of the configured block up
 * to {@code max_height} tall, as wide at its foot as a quarter of its height, sunk three blocks
 * into the ground.
 */
public record EveSpikeFeature(BlockState block, int maxHeight) implements Feature {
	/**
	 * max_height is limited to 4 to 64, so maxHeight()/2 is at least 2 and the random bound below
	 * is always positive.
	 */
	public static final MapCodec<EveSpikeFeature> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
		BlockState.CODEC.fieldOf("block").forGetter(EveSpikeFeature::block),
		Codec.intRange(4, 64).fieldOf("max_height").forGetter(EveSpikeFeature::maxHeight)
	).apply(i, EveSpikeFeature::new));

	@Override
	public MapCodec<EveSpikeFeature> codec() {
		return CODEC;
	}

	@Override
	public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
		int ground = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, origin.getX(), origin.getZ());
		// between half and all of the maximum height
		int height = maxHeight() / 2 + random.nextInt(maxHeight() / 2 + 1);
		double foot = height / 4.0;
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		boolean placed = false;
		// The loop stops at the level's top, so tall spikes near build height are cut off instead
		// of written past it.
		for (int dy = -3; dy < height && ground + dy <= level.getMaxY(); dy++) {
			// the radius narrows evenly from the foot to a point at the top
			double radius = foot * (1.0 - Math.max(dy, 0) / (double) height);
			// The ceiling bounds the square that is scanned, and the distance check trims it to a
			// circle.
			int r = (int) Math.ceil(radius);
			for (int dx = -r; dx <= r; dx++) {
				for (int dz = -r; dz <= r; dz++) {
					if (dx * dx + dz * dz > radius * radius) continue;
					// Flag 2 sends the change to clients without neighbour updates.
					level.setBlock(pos.set(origin.getX() + dx, ground + dy, origin.getZ() + dz), block(), 2);
					placed = true;
				}
			}
		}
		// The centre cell always passes the circle test, so this is false only when even ground −
		// 3 lies above the level's top.
		return placed;
	}
}
