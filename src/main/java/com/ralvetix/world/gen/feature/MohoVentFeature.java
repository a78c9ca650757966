/*
 * Scans the column from five below the origin up to the origin. Each position holding either of
 * two moho ground blocks, with an empty block directly above, becomes a nether geysir. Netherrack
 * is then set at all four horizontal neighbours and at the block below each. The return value
 * reports whether any vent was made.
 */
package com.ralvetix.world.gen.feature;

import com.hbm.blocks.ModBlocks;
import com.ralvetix.blocks.ModBlocksSpace;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

public record MohoVentFeature() implements Feature {
	public static final MapCodec<MohoVentFeature> CODEC = MapCodec.unit(MohoVentFeature::new);

	@Override
	public MapCodec<MohoVentFeature> codec() {
		return CODEC;
	}

	@Override
	public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
		BlockState geysir = ModBlocks.GEYSIR_NETHER.get().defaultBlockState();
		BlockState netherrack = Blocks.NETHERRACK.defaultBlockState();
		boolean placed = false;

		for (int y = origin.getY() - 5; y <= origin.getY(); y++) {
			BlockPos pos = origin.atY(y);
			BlockState ground = level.getBlockState(pos);

			// The scan runs upward, so a later y sees any blocks changed by earlier iterations.
			if (!level.isEmptyBlock(pos.above())
				|| (!ground.is(ModBlocksSpace.MOHO_STONE.get()) && !ground.is(ModBlocksSpace.MOHO_REGOLITH.get()))) {
				continue;
			}

			// Flag 3 notifies neighbours as well as clients.
			level.setBlock(pos, geysir, 3);

			for (Direction side : Direction.Plane.HORIZONTAL) {
				level.setBlock(pos.relative(side), netherrack, 3);
				level.setBlock(pos.relative(side).below(), netherrack, 3);
			}

			placed = true;
		}

		return placed;
	}
}
