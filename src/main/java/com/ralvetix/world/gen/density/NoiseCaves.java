/*
 * Wraps a terrain density function and a separate caves function so they move through codecs and
 * rewrites as one node. Sampling, range and axis queries use only the terrain child. The caves
 * side is used by the static aquifer builder, which takes an already bound caves sampler and a
 * fluid picker and decides what fills each cell that is not solid.
 */
package com.ralvetix.world.gen.density;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.Interval;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Aquifer;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;
import net.minecraft.world.level.levelgen.densityfunction.DfRewriteRule;

import org.jspecify.annotations.Nullable;

public record NoiseCaves(DensityFunction terrain, DensityFunction caves) implements DensityFunction {
	public static final MapCodec<NoiseCaves> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
		DensityFunction.CODEC.fieldOf("terrain").forGetter(NoiseCaves::terrain),
		DensityFunction.CODEC.fieldOf("caves").forGetter(NoiseCaves::caves)
	).apply(i, NoiseCaves::new));

	/**
	 * Cells with positive density return null and are left to the caller. For the rest, a negative
	 * caves sample gives air and any other sample takes the picker's fluid at that height: density
	 * -0.2 with a caves sample of 0.5 yields fluid, not air. Fluid updates are never scheduled.
	 */
	public static Aquifer aquifer(DensitySampler.Bound caves, Aquifer.FluidPicker fluids) {
		BlockState air = Blocks.AIR.defaultBlockState();

		return new Aquifer() {
			@Override
			public @Nullable BlockState computeSubstance(int x, int y, int z, double density) {
				if (density > 0.0) {
					return null;
				}

				if (caves.sampleValue(x, y, z) < 0.0F) {
					return air;
				}

				return fluids.computeFluid(x, y, z).at(y);
			}

			@Override
			public boolean shouldScheduleFluidUpdate() {
				return false;
			}
		};
	}

	@Override
	public DensitySampler compileSampler(CompileContext context) {
		return terrain.compileSampler(context);
	}

	@Override
	public DensityFunction rewriteChildren(DfRewriteRule rule) {
		// Both children are rewritten, so the caves function stays in step with terrain even
		// though this node never compiles it.
		return new NoiseCaves(rule.rewrite(terrain), rule.rewrite(caves));
	}

	@Override
	public Interval range() {
		return terrain.range();
	}

	@Override
	public int domainAxes() {
		return terrain.domainAxes();
	}

	@Override
	public MapCodec<NoiseCaves> codec() {
		return MAP_CODEC;
	}
}
