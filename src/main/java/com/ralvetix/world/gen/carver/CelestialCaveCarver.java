/*
 * Carves caves in two stages. The configured geometry first marks cells of this chunk in a fresh
 * mask, and the cells other carvers have not claimed are then cut column by column, top down. The
 * lava, replaceable, top and filler blocks all come from the one configuration the codec stores.
 */
package com.ralvetix.world.gen.carver;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.CarvingMask;

/**
 * Vanilla-shaped caves cut into a body's own rock: the tunnels come from the configuration's
 * {@link CelestialCaveConfiguration#geometry}, which {@link SurfaceCarving} replays to predict
 * them, and the cells it marks are cut here with the body's lava and surface material.
 */
public record CelestialCaveCarver(CelestialCaveConfiguration configuration) implements TerrainCarver {

	/** The codec stores only the configuration. */
	public static final MapCodec<CelestialCaveCarver> CODEC = CelestialCaveConfiguration.CODEC.xmap(CelestialCaveCarver::new, CelestialCaveCarver::configuration);

	public MapCodec<CelestialCaveCarver> codec() {
		return CODEC;
	}

	@Override
	public boolean isStartChunk(RandomSource random) {
		// nextFloat returns a value in [0, 1), so a probability of 1 always starts and a
		// probability of 0.25 starts in about a quarter of the source chunks.
		return random.nextFloat() <= configuration.probability;
	}

	@Override
	public boolean carve(TerrainCarving context, RandomSource random, ChunkPos sourceChunkPos) {
		ChunkPos chunkPos = context.chunk.getPos();
		CarvingMask raw = new CarvingMask(context.minY(), context.maxY());
		configuration.geometry.carve(context, random, chunkPos, sourceChunkPos, raw);
		// Cells other carvers already took are left to them.
		context.unvisitedNativeCuts(raw).visit((x, z, minY, maxY) -> cutColumn(context, chunkPos, x, z, minY, maxY));
		// Always reports true, whatever was cut.
		return true;
	}

	/**
	 * Cuts a column's cells top down: replaceable rock turns to air, or lava at and below the lava
	 * level, and once a top block was seen above, exposed filler below a cut is re-topped.
	 */
	private void cutColumn(TerrainCarving context, ChunkPos chunkPos, int x, int z, int minY, int maxY) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		// Resolved once per column, before the loop.
		int lavaLevel = configuration.lavaLevel.resolveY(context);
		boolean foundTop = false;
		for(int y = maxY; y >= minY; y--) {
			// Cells the context rejects are skipped before anything is read, so they cannot set
			// foundTop either.
			if(!context.accepts(x, y, z)) continue;
			pos.set(chunkPos.getBlockX(x), y, chunkPos.getBlockZ(z));
			BlockState state = context.chunk.getBlockState(pos);
			// This check comes before the replaceable test, so a top block that is never cut still
			// counts as seen.
			if(state.is(configuration.top)) foundTop = true;
			if(!state.is(configuration.replaceable)) continue;
			BlockState cut = y <= lavaLevel ? configuration.lava : Blocks.AIR.defaultBlockState();
			context.chunk.setBlockState(pos, cut);
			// A cut with a non-empty fluid, such as lava, is marked for post-processing; an air
			// cut is not.
			if(!cut.getFluidState().isEmpty()) context.chunk.markPosForPostProcessing(pos);
			BlockPos below = pos.below();
			// Only filler directly under a cut is re-topped; because the loop runs downward, that
			// re-topped block is the next one examined.
			if(foundTop && context.chunk.getBlockState(below).is(configuration.filler))
				context.topMaterial(context.biomeGetter, context.chunk, below, false).ifPresent(top -> context.chunk.setBlockState(below, top));
		}
	}
}
