/*
 * Cuts cracks through a 16×16 area. A column qualifies when its biome, checked at the minimum y,
 * is in the set and its scaled noise exceeds the threshold. In each such column, every block that
 * is neither air nor bedrock is cleared to air from the bottom to the top of the world. Then up to
 * depth blocks above the lowest bedrock are filled with the configured block. Columns with no
 * bedrock stay hollow and do not count toward the result.
 */
package com.ralvetix.world.gen.feature;

import com.hbm.world.NtmWorldgenFields;
import com.hbm.world.feature.FractalSimplexNoise;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.registries.codec.RegistryCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

public record SeismicCrackFeature(Identifier domain, double scale, double threshold, int depth,
		BlockState fill, HolderSet<Biome> biomes) implements Feature {
	public static final MapCodec<SeismicCrackFeature> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
		Identifier.CODEC.fieldOf("domain").forGetter(SeismicCrackFeature::domain),
		Codec.DOUBLE.fieldOf("scale").forGetter(SeismicCrackFeature::scale),
		Codec.DOUBLE.fieldOf("threshold").forGetter(SeismicCrackFeature::threshold),
		Codec.intRange(0, 64).fieldOf("depth").forGetter(SeismicCrackFeature::depth),
		BlockState.CODEC.fieldOf("fill").forGetter(SeismicCrackFeature::fill),
		RegistryCodecs.holderSet(Registries.BIOME).fieldOf("biomes").forGetter(SeismicCrackFeature::biomes)
	).apply(i, SeismicCrackFeature::new));

	@Override
	public MapCodec<SeismicCrackFeature> codec() {
		return CODEC;
	}

	@Override
	public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
		FractalSimplexNoise field = NtmWorldgenFields.get(level).fractal(domain(), 4);
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		BlockState air = Blocks.AIR.defaultBlockState();
		boolean placed = false;

		for (int x = origin.getX(); x < origin.getX() + 16; x++) {
			for (int z = origin.getZ(); z < origin.getZ() + 16; z++) {
				if (!biomes().contains(level.getBiome(pos.set(x, level.getMinY(), z)))
					|| field.get(x * scale(), z * scale()) <= threshold()) {
					continue;
				}

				// A sentinel meaning no bedrock was found; only the lowest bedrock y is kept.
				int bedrock = Integer.MIN_VALUE;

				for (int y = level.getMinY(); y <= level.getMaxY(); y++) {
					BlockState state = level.getBlockState(pos.set(x, y, z));

					// The clearing loop leaves every bedrock block in place, including upper
					// layers.
					if (state.is(Blocks.BEDROCK)) {
						if (bedrock == Integer.MIN_VALUE) {
							bedrock = y;
						}
					} else if (!state.isAir()) {
						// pos still holds the y just read, because set returned the same mutable
						// position.
						level.setBlock(pos, air, 2);
					}
				}

				if (bedrock == Integer.MIN_VALUE) {
					continue;
				}

				// With the lowest bedrock at -64 and depth 5, y -63 through -59 are filled, which
				// also overwrites any bedrock in that range. The min keeps writes within the build
				// limit.
				for (int y = bedrock + 1; y <= Math.min(bedrock + depth(), level.getMaxY()); y++) {
					level.setBlock(pos.set(x, y, z), fill(), 2);
				}

				// Counted even when depth is 0 and nothing is filled.
				placed = true;
			}
		}

		return placed;
	}
}
