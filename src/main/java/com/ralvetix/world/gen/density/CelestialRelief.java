/*
 * Turns biome ids into terrain shaping values for each quart column. The sampler reads the id at
 * the column and at its 24 neighbours from the child biome function, looks each up as a
 * BiomeGenBaseCelestial, and sums root height and height variation under distance weights from
 * PARABOLIC_FIELD, tracking the lowest root height as well. Output picks which of four values
 * built from those sums is returned; OFFSET also mixes in a depth noise seeded from a fixed random
 * name. rewriteChildren passes the child through the visitor, so rewrites reach the biome
 * function.
 */
package com.ralvetix.world.gen.density;

import com.ralvetix.dim.BiomeGenBaseCelestial;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

import net.minecraft.resources.Identifier;
import net.minecraft.util.Interval;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.levelgen.densityfunction.DensityBuffer;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;
import net.minecraft.world.level.levelgen.densityfunction.DensityVolume;
import net.minecraft.world.level.levelgen.densityfunction.DfRewriteRule;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;

/**
 * Blends the root height and height variation of celestial biomes over a 5x5
 * quart neighbourhood into a terrain offset, a terrain factor, a cave ceiling
 * or a cave guard value.
 */
public record CelestialRelief(DensityFunction biome, Output output) implements DensityFunction {
	public enum Output implements StringRepresentable {
		OFFSET,
		FACTOR,
		CAVE_CEILING,
		CAVE_GUARD;

		public static final Codec<Output> CODEC = StringRepresentable.fromEnum(Output::values);

		@Override
		public String getSerializedName() {
			return this.name().toLowerCase(Locale.ROOT);
		}
	}

	public static final MapCodec<CelestialRelief> MAP_CODEC = RecordCodecBuilder.mapCodec(
		i -> i.group(
				DensityFunction.CODEC.fieldOf("biome").forGetter(CelestialRelief::biome),
				Output.CODEC.fieldOf("output").forGetter(CelestialRelief::output)
			)
			.apply(i, CelestialRelief::new)
	);

	/** Random name seeding the depth noise. */
	private static final Identifier DEPTH = Identifier.fromNamespaceAndPath("ralvetix", "relief_depth");

	/** Neighbour weights {@code 10 / sqrt(j * j + k * k + 0.2)}, indexed {@code (j + 2) + (k + 2) * 5}. */
	private static final float[] PARABOLIC_FIELD = new float[25];

	static {
		for (int j = -2; j <= 2; j++) {
			for (int k = -2; k <= 2; k++) {
				// Example: the centre cell (0, 0) at index 12 gets 10 / sqrt(0.2), about 22.36,
				// and a corner (2, 2) at index 24 gets 10 / sqrt(8.2), about 3.49.
				PARABOLIC_FIELD[j + 2 + (k + 2) * 5] = 10.0F / (float) Math.sqrt(j * j + k * k + 0.2F);
			}
		}
	}

	/** A copy of the neighbour weight table. */
	public static float[] parabolicField() {
		// The clone keeps callers from changing the table every sampler reads.
		return PARABOLIC_FIELD.clone();
	}

	@Override
	public DensitySampler compileSampler(final DensityFunction.CompileContext context) {
		// The declared celestial biomes have to exist before any column is sampled.
		BiomeGenBaseCelestial.buildDeclared();

		// The child is compiled with the same context, and the depth noise always uses the DEPTH
		// name, so it is the same for every output.
		return new Sampler(this.biome.compileSampler(context), this.output, new TerrainNoise(context.createRandom(DEPTH)));
	}

	@Override
	public DensityFunction rewriteChildren(final DfRewriteRule visitor) {
		return new CelestialRelief(visitor.rewrite(this.biome), this.output);
	}

	@Override
	public Interval range() {
		return Interval.ofSymmetric(1.0E6F);
	}

	@Override
	public MapCodec<CelestialRelief> codec() {
		return MAP_CODEC;
	}

	@Override
	public int domainAxes() {
		return 5;
	}

	private record Sampler(
		DensitySampler biome,
		Output output,
		TerrainNoise depthNoise
	) implements DensitySampler {
		@Override
		public float sampleValue(final SamplerContext context, final int x, final int y, final int z) {
			final int quartX = x >> 2;
			final int quartZ = z >> 2;
			final BiomeGenBaseCelestial centre = biomeAt(context, quartX, quartZ);
			float scale = 0.0F;
			float depth = 0.0F;
			float weight = 0.0F;
			// Starting at 0 means lowest never rises above 0: if every neighbour has a positive
			// root height it stays 0.
			float lowest = 0.0F;

			for (int j = -2; j <= 2; j++) {
				for (int k = -2; k <= 2; k++) {
					final BiomeGenBaseCelestial near = biomeAt(context, quartX + j, quartZ + k);
					// Example: a neighbour at the centre with root height 0 weighs 22.36 / 2 =
					// 11.18.
					float w = PARABOLIC_FIELD[j + 2 + (k + 2) * 5] / (near.rootHeight + 2.0F);

					// Higher neighbours count for half.
					if (near.rootHeight > centre.rootHeight) {
						w /= 2.0F;
					}
					scale += near.heightVariation * w;
					depth += near.rootHeight * w;
					weight += w;
					lowest = Math.min(lowest, near.rootHeight);
				}
			}

			return (float) switch (this.output) {
				case OFFSET -> {
					// Example: a weighted mean depth of 0.5 and a depth noise of 0 give (0.5 * 4 -
					// 1) / 8 = 0.125, then 0.1328125, and an offset of (68 + 4.25) / 128, about
					// 0.564.
					final double scaled = ((depth / weight * 4.0F - 1.0F) / 8.0F + depthNoise(quartX, quartZ) * 0.2) * 8.5 / 8.0;

					yield (68.0 + scaled * 32.0) / 128.0;
				}
				// The weighted mean height variation sets the factor. Example: a mean of 0.2 gives
				// 0.75 / (0.18 + 0.1), about 2.68.
				case FACTOR -> 0.75 / (scale / weight * 0.9F + 0.1F);
				// Rounds to a multiple of 8 by truncating. Example: lowest -0.5 gives (56 - 10) /
				// 8 = 5.75, cut to 5, so the ceiling is 40; lowest 0 gives 56.
				case CAVE_CEILING -> 8 * (int) ((56.0 + lowest * 20.0) / 8.0);
				// Example: lowest 0 gives 20 / 128 = 0.15625; lowest -0.5 gives 35 / 128, about
				// 0.273.
				case CAVE_GUARD -> (20.0 - lowest * 30.0) / 128.0;
			};
		}

		private BiomeGenBaseCelestial biomeAt(final SamplerContext context, final int quartX, final int quartZ) {
			// Samples the child at the quart's corner block with y fixed at 0 and truncates the
			// float to an int biome id.
			return BiomeGenBaseCelestial.getBiome((int) this.biome.sampleValue(context, quartX << 2, 0, quartZ << 2));
		}

		/** Depth noise at a quart column, folded and clamped to a small offset. */
		private double depthNoise(final int quartX, final int quartZ) {
			double noise = this.depthNoise.getValue(quartX * 200.0, 10.0, quartZ * 200.0) * 65535.0 / 8000.0;

			// Negative noise is mirrored and damped to 30%, so negative and positive raw values
			// are treated differently.
			if (noise < 0.0) {
				noise = -noise * 0.3;
			}
			// The result lies between -1 / 2.8 and 1 / 8. Example: a folded value of 1 gives 1,
			// then 0.125; a folded value of 0 gives -2, then -1, then about -0.357.
			noise = noise * 3.0 - 2.0;
			if (noise < 0.0) {
				noise = Math.max(noise / 2.0, -1.0) / 2.8;
			} else {
				noise = Math.min(noise, 1.0) / 8.0;
			}

			return noise;
		}

		@Override
		public void sampleVolume(final SamplerContext context, final DensityBuffer output, final DensityVolume volume) {
			DensitySampler.sampleVolumeNaive(context, output, volume, this);
		}
	}
}
