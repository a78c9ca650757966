/*
 * Places short columns of the configured block over a 16×16 area, starting at the ocean-floor
 * height of each column. A column qualifies when its biome is in the set and the scaled surface
 * noise falls outside three bands. place combines the public static helpers growsAt and thickness
 * for each column, and each accepted column draws one random height.
 */
package com.ralvetix.world.gen.feature;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.registries.codec.RegistryCodecs;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.Noises;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.synth.Noise;

public record BasaltSpikesFeature(BlockState block, HolderSet<Biome> biomes) implements Feature {
	public static final MapCodec<BasaltSpikesFeature> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
		BlockState.CODEC.fieldOf("block").forGetter(BasaltSpikesFeature::block),
		RegistryCodecs.holderSet(Registries.BIOME).fieldOf("biomes").forGetter(BasaltSpikesFeature::biomes)
	).apply(i, BasaltSpikesFeature::new));

	@Override
	public MapCodec<BasaltSpikesFeature> codec() {
		return CODEC;
	}

	public static boolean growsAt(Noise surface, int x, int z) {
		// The noise is sampled at y 0 and scaled by 8.25. A raw value of 0.1 gives 0.825, which
		// lies inside the first band, so no spike grows there.
		double noise = surface.get(x, 0.0, z) * 8.25;

		// spikes grow everywhere outside these noise bands
		return !(noise > -0.25 && noise < 1.0)
			&& !(noise > 1.5 && noise < 2.0)
			&& !(noise > 2.5 && noise < 3.0);
	}

	public static int thickness(RandomSource random) {
		// Raising a uniform draw to the fourth power skews the result toward small values in 0..8.
		// A draw of 0.5 gives 0.0625 * 8 = 0.5, which rounds up to 1.
		return (int) Math.ceil(Math.pow(random.nextDouble(), 4.0) * 8.0);
	}

	@Override
	public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
		Noise surface = level.getLevel().getChunkSource().randomState().getOrCreateNoise(Noises.SURFACE);
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		boolean placed = false;

		for (int x = origin.getX(); x < origin.getX() + 16; x++) {
			for (int z = origin.getZ(); z < origin.getZ() + 16; z++) {
				// The biome is checked at the world's minimum y, not at the surface.
				if (!biomes().contains(level.getBiome(pos.set(x, level.getMinY(), z)))
					|| !growsAt(surface, x, z)) {
					continue;
				}

				// Minus one, so the first block replaces the top ocean-floor block itself.
				int y = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z) - 1;
				int height = thickness(random);

				// Stops at the build limit. A thickness of 0 places nothing and leaves placed
				// unchanged.
				for (int i = 0; i < height && y + i <= level.getMaxY(); i++) {
					// Flag 2 sends the change to clients without neighbour updates.
					level.setBlock(pos.set(x, y + i, z), block(), 2);
					placed = true;
				}
			}
		}

		return placed;
	}
}
