/*
 * Computes an integer depth per column from the surface noise, divisor, and a jittered positional
 * random. column binds a Column to one rule context. FloorAboveCondition and SurfaceDepthCondition
 * each create one at compile time, then call depth() on every evaluation. depth() recomputes only
 * when the context's X or Z differs from the previous call.
 */
package com.ralvetix.world.gen.surface;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.DoubleSupplier;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.Noises;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;
import net.minecraft.world.level.levelgen.material.MaterialRuleContext;

/**
 * The surface depth at a column: the surface noise scaled by {@code divisor},
 * offset by {@code divisor}, plus a random jitter of up to {@code jitter}.
 * The value is cached per column.
 */
public record SurfaceDepth(double divisor, double jitter) {

	public static final MapCodec<SurfaceDepth> MAP_CODEC = RecordCodecBuilder.<SurfaceDepth>mapCodec(i -> i.group(
			Codec.doubleRange(1, 8 * 8).fieldOf("divisor").forGetter(SurfaceDepth::divisor),
			Codec.doubleRange(0, 1).fieldOf("jitter").forGetter(SurfaceDepth::jitter)
	).apply(i, SurfaceDepth::new));

	/**
	 * Fixed name under which the jitter's random factory is fetched, the same for every instance.
	 */
	private static final Identifier JITTER = Identifier.fromNamespaceAndPath("ralvetix", "surface_depth");

	Column column(MaterialRuleContext context) {
		return new Column(context, context.getNoiseSampler(Noises.SURFACE, false), context.getOrCreateRandomFactory(JITTER));
	}

	final class Column {

		private final MaterialRuleContext context;
		private final DoubleSupplier noise;
		private final PositionalRandomFactory random;
		/**
		 * These start values make the first depth() call compute a value instead of returning the
		 * unset 0.
		 */
		private int x = Integer.MIN_VALUE;
		private int z = Integer.MIN_VALUE;
		private int depth;

		private Column(MaterialRuleContext context, DoubleSupplier noise, PositionalRandomFactory random) {
			this.context = context;
			this.noise = noise;
			this.random = random;
		}

		int depth() {
			if (this.context.blockX() != this.x || this.context.blockZ() != this.z) {
				this.x = this.context.blockX();
				this.z = this.context.blockZ();
				// Example: noise 0.4, divisor 3, jitter 0.5 and a roll of 0.6 give 0.4·8.25/3 + 3
				// + 0.6·0.5 = 1.1 + 3 + 0.3 = 4.4, which the cast truncates to 4. The random is
				// taken at Y 0, so the roll depends only on X and Z.
				this.depth = (int) (this.noise.getAsDouble() * 8.25 / divisor + divisor + this.random.at(this.x, 0, this.z).nextDouble() * jitter);
			}
			return this.depth;
		}
	}
}
