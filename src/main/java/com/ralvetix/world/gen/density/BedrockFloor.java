/*
 * Decides per block whether a floor cell is solid, returning 1, or open, returning OPEN, from the
 * block's y and a positional random seeded from randomName. The record holds only configuration
 * and round-trips through MAP_CODEC. compileSampler hands the two heights and a positional random
 * factory to Sampler, which does all the work. Each draw is taken from the random at that exact
 * (x, y, z), so a cell's result comes from its position rather than from the order in which cells
 * are sampled.
 */
package com.ralvetix.world.gen.density;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.util.Interval;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;
import net.minecraft.world.level.levelgen.densityfunction.DensityBuffer;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;
import net.minecraft.world.level.levelgen.densityfunction.DensityVolume;
import net.minecraft.world.level.levelgen.densityfunction.DfRewriteRule;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;

/**
 * A bedrock floor: solid at and below one height, open at and above another,
 * and in between solid with a probability falling linearly with height.
 */
public record BedrockFloor(Identifier randomName, int trueAtAndBelow, int falseAtAndAbove) implements DensityFunction {
	public static final MapCodec<BedrockFloor> MAP_CODEC = RecordCodecBuilder.mapCodec(
		i -> i.group(
				Identifier.CODEC.fieldOf("random_name").forGetter(BedrockFloor::randomName),
				Codec.INT.fieldOf("true_at_and_below").forGetter(BedrockFloor::trueAtAndBelow),
				Codec.INT.fieldOf("false_at_and_above").forGetter(BedrockFloor::falseAtAndAbove)
			)
			.apply(i, BedrockFloor::new)
	);

	/** The value returned for open cells. */
	private static final float OPEN = -1_000_000.0F;

	@Override
	public DensitySampler compileSampler(final DensityFunction.CompileContext context) {
		// forkPositional lets the sampler ask for a generator at any coordinate with no running
		// state shared between samples.
		return new Sampler(this.trueAtAndBelow, this.falseAtAndAbove, context.createRandom(this.randomName).forkPositional());
	}

	@Override
	public DensityFunction rewriteChildren(final DfRewriteRule visitor) {
		return this;
	}

	/** Every sample is either {@link #OPEN} or 1. */
	@Override
	public Interval range() {
		return Interval.of(OPEN, 1.0F);
	}

	@Override
	public MapCodec<BedrockFloor> codec() {
		return MAP_CODEC;
	}

	@Override
	public int domainAxes() {
		return 7;
	}

	private record Sampler(int below, int above, PositionalRandomFactory random) implements DensitySampler {
		@Override
		public float sampleValue(final SamplerContext context, final int x, final int y, final int z) {
			// The lower bound is tested first, so if trueAtAndBelow is not below falseAtAndAbove,
			// every y is decided by these two tests and the interpolation below is never reached.
			if (y <= this.below) return 1.0F;
			if (y >= this.above) return OPEN;

			// Only reached when below < y < above, so the two ends differ. Example: below 0, above
			// 5, y 2 gives 1 - 2/5 = 0.6.
			final double probability = Mth.map(y, this.below, this.above, 1.0, 0.0);

			// nextFloat is in [0, 1), so a probability of 0.6 makes about 60% of cells at that
			// height solid.
			return this.random.at(x, y, z).nextFloat() < probability ? 1.0F : OPEN;
		}

		@Override
		public void sampleVolume(final SamplerContext context, final DensityBuffer output, final DensityVolume volume) {
			DensitySampler.sampleVolumeNaive(context, output, volume, this);
		}
	}
}
