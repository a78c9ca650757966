/*
 * Samples terrain noise at every block, with coordinates multiplied by BLENDED_SCALE times the
 * configured horizontal or vertical scale. The codec rejects scales outside 0.001 to 1000, so each
 * multiplier is between about 0.684 and 684412. compileSampler computes both multipliers once and
 * seeds the noise from a fixed random name, so every LimitNoise with the same scales gives the
 * same field for a given world seed. Sampler keeps the multipliers and the noise; each value is
 * taken on its own at the block's coordinates.
 */
package com.ralvetix.world.gen.density;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.util.Interval;
import net.minecraft.world.level.levelgen.densityfunction.DensityBuffer;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;
import net.minecraft.world.level.levelgen.densityfunction.DensityVolume;
import net.minecraft.world.level.levelgen.densityfunction.DfRewriteRule;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;

/**
 * Terrain noise sampled at {@link #BLENDED_SCALE} times the configured
 * horizontal and vertical scales.
 */
public record LimitNoise(double xzScale, double yScale) implements DensityFunction {
	private static final Codec<Double> SCALE = Codec.doubleRange(0.001, 1000.0);

	public static final MapCodec<LimitNoise> MAP_CODEC = RecordCodecBuilder.mapCodec(
		i -> i.group(SCALE.fieldOf("xz_scale").forGetter(LimitNoise::xzScale), SCALE.fieldOf("y_scale").forGetter(LimitNoise::yScale)).apply(i, LimitNoise::new)
	);

	private static final Identifier TERRAIN = Identifier.fromNamespaceAndPath("ralvetix", "limit_noise");

	public static final double BLENDED_SCALE = 684.412;
	public static final double OCTAVE_SUM = 65535.0;

	@Override
	public DensitySampler compileSampler(final CompileContext context) {
		// Example: an xz_scale of 0.25 gives a step of about 171.103 noise units per block.
		return new Sampler(
			BLENDED_SCALE * this.xzScale,
			BLENDED_SCALE * this.yScale,
			new TerrainNoise(context.createRandom(TERRAIN))
		);
	}

	@Override
	public DensityFunction rewriteChildren(final DfRewriteRule visitor) {
		return this;
	}

	@Override
	public Interval range() {
		return Interval.ofSymmetric(2.0f);
	}

	@Override
	public MapCodec<LimitNoise> codec() {
		return MAP_CODEC;
	}

	@Override
	public int domainAxes() {
		return 7;
	}

	private static final class Sampler implements DensitySampler {
		private final double xz;
		private final double y;
		private final TerrainNoise noise;

		Sampler(final double xz, final double y, final TerrainNoise noise) {
			this.xz = xz;
			this.y = y;
			this.noise = noise;
		}

		@Override
		public float sampleValue(final SamplerContext context, final int x, final int y, final int z) {
			// The output factor is 65535 / 65536, just under 1, so each result is the noise value
			// scaled down by a hair.
			return (float) (this.noise.getValue(x * this.xz, y * this.y, z * this.xz) * OCTAVE_SUM / 512.0 / 128.0);
		}

		@Override
		public void sampleVolume(final SamplerContext context, final DensityBuffer output, final DensityVolume volume) {
			// Each cell of the volume is sampled separately through sampleValue.
			DensitySampler.sampleVolumeNaive(context, output, volume, this);
		}
	}
}
