/*
 * Raises stepped plateaus over a 16×16 area by filling each column from its world-surface height
 * up to a top driven by noise. place first stores every column's base and top in flat arrays, then
 * builds the columns in a second pass, because each column's block choice depends on whether its
 * four neighbours share its top. The noise field comes from a per-level store keyed by the
 * configured domain. top depends only on the config, the field and the coordinates.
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;

public record PlateauFeature(Identifier domain, double scale, int maxAddition, int step, int topsoil,
		BlockState stone, BlockState surface, BlockState fill, HolderSet<Biome> biomes) implements Feature {
	/**
	 * The codec limits max_addition and topsoil to 0..64 and keeps step at least 1, which the
	 * division in top relies on.
	 */
	public static final MapCodec<PlateauFeature> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
		Identifier.CODEC.fieldOf("domain").forGetter(PlateauFeature::domain),
		Codec.DOUBLE.fieldOf("scale").forGetter(PlateauFeature::scale),
		Codec.intRange(0, 64).fieldOf("max_addition").forGetter(PlateauFeature::maxAddition),
		Codec.intRange(1, 64).fieldOf("step").forGetter(PlateauFeature::step),
		Codec.intRange(0, 64).fieldOf("topsoil").forGetter(PlateauFeature::topsoil),
		BlockState.CODEC.fieldOf("stone").forGetter(PlateauFeature::stone),
		BlockState.CODEC.fieldOf("surface").forGetter(PlateauFeature::surface),
		BlockState.CODEC.fieldOf("fill").forGetter(PlateauFeature::fill),
		RegistryCodecs.holderSet(Registries.BIOME).fieldOf("biomes").forGetter(PlateauFeature::biomes)
	).apply(i, PlateauFeature::new));

	@Override
	public MapCodec<PlateauFeature> codec() {
		return CODEC;
	}

	public static int top(PlateauFeature config, FractalSimplexNoise field, int x, int z, int base) {
		// Shifts the noise up by 1, halves it, scales it by maxAddition, then rounds down to a
		// multiple of step. Noise 0.5 with maxAddition 20 gives 15, and step 4 turns that into 12,
		// so the top is base + 12.
		int addition = (int) ((field.get(x * config.scale(), z * config.scale()) + 1.0) / 2.0 * config.maxAddition());
		return base + addition / config.step() * config.step();
	}

	@Override
	public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
		FractalSimplexNoise field = NtmWorldgenFields.get(level).fractal(domain(), 4);
		int[] bases = new int[16 * 16];
		int[] tops = new int[16 * 16];

		for (int lx = 0; lx < 16; lx++) {
			for (int lz = 0; lz < 16; lz++) {
				int x = origin.getX() + lx;
				int z = origin.getZ() + lz;
				int base = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1;
				// Index lx*16+lz; both arrays use this layout.
				bases[lx * 16 + lz] = base;
				tops[lx * 16 + lz] = top(this, field, x, z, base);
			}
		}

		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		boolean placed = false;

		for (int lx = 0; lx < 16; lx++) {
			for (int lz = 0; lz < 16; lz++) {
				int x = origin.getX() + lx;
				int z = origin.getZ() + lz;
				int top = tops[lx * 16 + lz];

				// Columns whose addition is zero are skipped. The biome is checked at the plateau
				// top rather than at the base.
				if (top == bases[lx * 16 + lz] || !biomes().contains(level.getBiome(pos.set(x, top, z)))) {
					continue;
				}

				// A column on the edge of the area treats its missing outside neighbour as
				// matching, so flatness is judged only within this area.
				boolean flat = (lx == 0 || tops[(lx - 1) * 16 + lz] == top)
					&& (lx == 16 - 1 || tops[(lx + 1) * 16 + lz] == top)
					&& (lz == 0 || tops[lx * 16 + lz - 1] == top)
					&& (lz == 16 - 1 || tops[lx * 16 + lz + 1] == top);

				// Fills from the block above base up to top - 1; the top y itself is not written.
				for (int y = bases[lx * 16 + lz] + 1; y < top && y <= level.getMaxY(); y++) {
					BlockState state;

					// With topsoil 3 and top 70, y up to 66 is stone, 67 and 68 are surface, and
					// 69 is fill when flat or surface otherwise.
					if (y < top - topsoil) {
						state = stone();
					} else if (y == top - 1 && flat) {
						state = fill();
					} else {
						state = surface();
					}

					level.setBlock(pos.set(x, y, z), state, 2);
				}

				// Set even when the build limit left the column with no writes.
				placed = true;
			}
		}

		return placed;
	}
}
