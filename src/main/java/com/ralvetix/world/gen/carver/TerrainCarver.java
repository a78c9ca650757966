package com.ralvetix.world.gen.carver;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.CarverOutput;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.carver.WorldCarver;

/**
 * A {@link WorldCarver} that carves through a {@link TerrainCarving} instead of the
 * vanilla carving call.
 */
public interface TerrainCarver extends WorldCarver {
	/**
	 * @param sourceChunkPos the chunk the carver starts in
	 */
	boolean carve(TerrainCarving context, RandomSource random, ChunkPos sourceChunkPos);

	/**
	 * Not supported; these carvers only run through the terrain-aware generator pass.
	 */
	@Override
	default boolean carve(WorldGenerationContext context, RandomSource random, ChunkPos chunkPos, ChunkPos sourceChunkPos, CarverOutput output) {
		// These carvers run only through the TerrainCarving overload, and this path always throws.
		throw new IllegalStateException("Space carver requires the terrain-aware generator pass: " + getClass().getName());
	}
}
