/*
 * Scatters rubber flora around the origin with 64 random tries, each within 7 blocks horizontally
 * and 3 vertically. Over rubber grass, a small plant of one of three kinds is set. Over vinyl
 * sand, a one-in-64 draw places a cactus at the ground height of the held chunk. In forest mode,
 * grass tries are worked a second time: the same position is overwritten with a tall bush, a
 * flower or another small plant, and sometimes a cactus.
 */
package com.ralvetix.world.gen.feature;

import com.hbm.world.gen.WorldgenHeight;
import com.ralvetix.blocks.FloraBlocksSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

public record RubberPlantFeature(boolean forest) implements Feature {
	public static final MapCodec<RubberPlantFeature> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
		Codec.BOOL.fieldOf("forest").forGetter(RubberPlantFeature::forest)
	).apply(i, RubberPlantFeature::new));

	@Override
	public MapCodec<RubberPlantFeature> codec() {
		return CODEC;
	}

	@Override
	public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
		boolean forest = forest();
		Block grass = FloraBlocksSpace.RUBBER_GRASS.get();
		Block sand = TerrainBlocksSpace.VINYL_SAND.get();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		boolean placed = false;

		for (int l = 0; l < 64; l++) {
			// The difference of two draws gives -7..7, clustered near 0.
			pos.set(origin.getX() + random.nextInt(8) - random.nextInt(8),
				origin.getY() + random.nextInt(4) - random.nextInt(4),
				origin.getZ() + random.nextInt(8) - random.nextInt(8));

			// The block below is read once and used by both branches, so writes earlier in this
			// try do not change which branch runs.
			BlockState below = level.getBlockState(pos.below());

			if (below.is(grass)) {
				// Picks among the first three kinds by ordinal; plant maps the chosen kind to its
				// block.
				level.setBlock(pos, plant(FloraBlocksSpace.RubberPlant.values()[random.nextInt(3)]), 2);
				placed = true;
			} else if (below.is(sand) && random.nextInt(64) == 0) {
				// The cactus goes at the ground height of the held chunk for this column, not
				// necessarily at pos. If no chunk is returned, nothing is placed and placed stays
				// unchanged.
				ChunkAccess chunk = WorldgenHeight.heldChunk(level, pos.getX(), pos.getZ());

				if (chunk != null) {
					level.setBlock(pos.atY(WorldgenHeight.ground(chunk, pos.getX(), pos.getZ())),
						tall(FloraBlocksSpace.RubberTall.CACT), 2);
				}
			}

			// Runs after the grass branch above, so the plant set there is replaced.
			if (forest && below.is(grass)) {
				FloraBlocksSpace.RubberTall bush = random.nextInt(2) == 0
					? FloraBlocksSpace.RubberTall.BUSH
					: FloraBlocksSpace.RubberTall.FLOWER;
				FloraBlocksSpace.RubberPlant other = FloraBlocksSpace.RubberPlant.values()[random.nextInt(3)];

				if (random.nextInt(4) == 0) {
					level.setBlock(pos, tall(bush), 2);
				} else {
					level.setBlock(pos, plant(other), 2);
				}

				// A one-in-ten cactus then overwrites whatever this branch just set.
				if (random.nextInt(10) == 0) {
					level.setBlock(pos, tall(FloraBlocksSpace.RubberTall.CACT), 2);
				}

				placed = true;
			}
		}

		return placed;
	}

	private static BlockState plant(FloraBlocksSpace.RubberPlant type) {
		// The block arrays are indexed by enum ordinal, so their order must match the enum's
		// order.
		return FloraBlocksSpace.RUBBER_PLANT[type.ordinal()].get().defaultBlockState();
	}

	private static BlockState tall(FloraBlocksSpace.RubberTall type) {
		return FloraBlocksSpace.RUBBER_TALL[type.ordinal()].get().defaultBlockState();
	}
}
