/*
 * Translates the mod's celestial density functions into OpenCL C source for C2ME's compiled
 * density pipeline, and separately rewrites C2ME's generated noise kernel text for noise caves.
 * C2ME calls emit for each registered node; emit finds or creates the Program tied to that node's
 * generation context and returns one statement that stores the node's value into the named
 * variable. A Program appends the shared helper library once, then emits named static functions
 * for perlin noises, biome layer areas and reliefs on demand, and remembers their names so each is
 * emitted only once. Layer functions recurse through their parent layers, and each parent is
 * emitted before the function that calls it, so every definition comes before its first use.
 */
package com.ralvetix.compat.c2me;

import com.ralvetix.dim.BiomeGenBaseCelestial;
import com.ralvetix.world.gen.density.BedrockFloor;
import com.ralvetix.world.gen.density.CelestialBiomes;
import com.ralvetix.world.gen.density.CelestialRelief;
import com.ralvetix.world.gen.density.LimitNoise;
import com.ralvetix.world.gen.layer.BiomeLayer;
import com.ralvetix.world.gen.layer.BiomeLayers;
import com.ishland.c2me.opts.accel.opencl.common.compiler.GeneratedCLSource;
import com.ishland.c2me.opts.dfc.common.gen.opencl.OpenCLCEmitter;
import com.ishland.c2me.opts.dfc.common.gen.opencl.OpenCLCGenContext;
import com.ishland.c2me.opts.dfc.common.gen.opencl.OpenCLCGenData;
import com.ishland.c2me.opts.dfc.common.gen.opencl.OpenCLCGenFunctionContext;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

import net.minecraft.world.level.levelgen.XoroshiroRandomSource;
import net.minecraft.world.level.levelgen.synth.PerlinNoise;

/**
 * ralvetix's density functions, translated into OpenCL C for C2ME's compiled density function pipeline.
 */
public final class OpenCl {

	private OpenCl() {
	}

	/**
	 * Keys are held weakly, so an entry goes away once its generation context is otherwise
	 * unreachable. The synchronized wrapper runs computeIfAbsent under one lock, so a context gets
	 * exactly one Program and one copy of the library.
	 */
	private static final Map<OpenCLCGenContext, Program> PROGRAMS =
			Collections.synchronizedMap(new WeakHashMap<>());

	/** OpenCL helpers shared by every emitted function of a program. */
	private static final String LIBRARY = """
			static uint64_t ralvetix_mix(uint64_t v) {
			    v = (v ^ (v >> 30)) * 0xBF58476D1CE4E5B9UL;
			    v = (v ^ (v >> 27)) * 0x94D049BB133111EBUL;
			    return v ^ (v >> 31);
			}

			static int32_t ralvetix_draw(const uint64_t seed, const int32_t x, const int32_t z, const int32_t index,
			                             const int32_t bound) {
			    uint64_t hash = ralvetix_mix(seed ^ (uint64_t) (int64_t) x * 0x9E3779B97F4A7C15UL
			            ^ (uint64_t) (int64_t) z * 0x165667B19E3779F9UL ^ (uint64_t) (int64_t) index * 0xD6E8FEB86659FD93UL);
			    const uint64_t threshold = ((uint64_t) -(int64_t) bound) % (uint64_t) bound;
			    while (hash < threshold) hash = ralvetix_mix(hash);
			    return (int32_t) (hash % (uint64_t) bound);
			}

			static int32_t ralvetix_any(const uint64_t seed, const int32_t x, const int32_t z, const int32_t a,
			                            const int32_t b, const int32_t c, const int32_t d) {
			    switch (ralvetix_draw(seed, x, z, 2, 4)) {
			        case 0: return a;
			        case 1: return b;
			        case 2: return c;
			        default: return d;
			    }
			}

			static int32_t ralvetix_mode_or_any(const uint64_t seed, const int32_t x, const int32_t z, const int32_t a,
			                                    const int32_t b, const int32_t c, const int32_t d) {
			    if (b == c && c == d) return b;
			    if ((a == b && a == c) || (a == b && a == d) || (a == c && a == d)) return a;
			    if ((a == b && c != d) || (a == c && b != d) || (a == d && b != c)) return a;
			    if ((b == c && a != d) || (b == d && a != c)) return b;
			    if (c == d && a != b) return c;
			    return ralvetix_any(seed, x, z, a, b, c, d);
			}

			static float ralvetix_java_minf(const float a, const float b) {
			    if (a != a) return a;
			    if (a == 0.0f && b == 0.0f && as_uint(b) == 0x80000000u) return b;
			    return a <= b ? a : b;
			}

			static double ralvetix_java_min(const double a, const double b) {
			    if (a != a) return a;
			    if (a == 0.0 && b == 0.0 && as_ulong(b) == 0x8000000000000000UL) return b;
			    return a <= b ? a : b;
			}

			static double ralvetix_java_max(const double a, const double b) {
			    if (a != a) return a;
			    if (a == 0.0 && b == 0.0 && as_ulong(a) == 0x8000000000000000UL) return b;
			    return a >= b ? a : b;
			}
			""";

	static void register() {
		// Makes emit the OpenCL emitter for Dfc.Node, so every such node reaching C2ME's OpenCL
		// generator is translated by this class.
		OpenCLCGenData.REGISTRY.registerExactMatch(Dfc.Node.class, (OpenCLCEmitter) OpenCl::emit);
	}

	/**
	 * Patches C2ME's noise kernel so that a non-positive final density over a negative barrier yields air instead of the
	 * aquifer's answer.
	 */
	public static GeneratedCLSource noiseCaves(final GeneratedCLSource source) {
		// Both markers must occur exactly once; otherwise a replace would patch nothing or patch
		// several sites, so a changed kernel text fails loudly here instead of silently losing the
		// noise caves.
		final String s = source.getGeneratedSource();
		if (count(s, KERNEL) != 1 || count(s, SUBSTANCE) != 1) {
			throw new IllegalStateException(
					"C2ME's OpenCL noise kernel no longer matches ralvetix's noise caves");
		}
		// The wrapper is inserted just before the kernel's #ifdef so it is defined before the
		// kernel calls it, and the aquifer call is swapped for the wrapper with the same density
		// argument.
		final String patched = s.replace(KERNEL, NOISE_CAVES + KERNEL)
				.replace(SUBSTANCE, "aquifer_res = ralvetix_noise_caves_sample(ctx, df_binding_final_final_density(ctx));");
		// Every field but the source text is carried over unchanged from the incoming source.
		return new GeneratedCLSource(source.getOrdinal(), patched, source.getConstData(),
				source.getGlobalDynamicDataOffsets(), source.getFlatCachePrefills(),
				source.getCache2dPrefills(), source.getInterpolatorPrefills(), source.getDefines(),
				source.getBiomeMappings(), source.getDumpedPath());
	}

	/**
	 * Counts non-overlapping matches, because each search resumes after the end of the previous
	 * match: "aaaa" holds "aa" twice, not three times.
	 */
	private static int count(final String source, final String part) {
		var n = 0;
		for (var at = source.indexOf(part); at >= 0; at = source.indexOf(part, at + part.length())) {
			n++;
		}
		return n;
	}

	/**
	 * !(density > 0.0) is also true for a NaN density, so NaN counts as non-positive and gives air
	 * when the barrier is negative; every other case still goes to aquifer_sample.
	 */
	private static final String NOISE_CAVES = """
			static aquifer_result_t ralvetix_noise_caves_sample(const sample_int32_ctx_t ctx, const double density) {
			    if (!(density > 0.0) && df_binding_barrier(ctx) < 0.0) {
			        return (aquifer_result_t) {
			            .blockState = BLOCK_AIR,
			            .needsFluidTick = false
			        };
			    }
			    return aquifer_sample(ctx, density);
			}

			""";
	/**
	 * Both markers must match C2ME's generated text character for character, whitespace included.
	 */
	private static final String KERNEL = "#ifdef DF_COMPILE_NOISE_KERNEL";
	private static final String SUBSTANCE = "aquifer_res = aquifer_sample(ctx, df_binding_final_final_density(ctx));";

	/**
	 * Each delegate type has its own Program method, and any other delegate throws. The returned
	 * text is one or more OpenCL statements ending with an assignment to storeTo.
	 */
	private static String emit(final Dfc.Node node, final OpenCLCGenFunctionContext ctx, final String storeTo) {
		final var program = PROGRAMS.computeIfAbsent(ctx.getGlobalContext(), Program::new);
		return switch (node.getDelegate()) {
			case BedrockFloor self -> program.bedrockFloor(self, storeTo);
			case LimitNoise self -> program.limitNoise(self, storeTo);
			case CelestialRelief self -> program.relief(self, storeTo);
			case CelestialBiomes self -> program.biomes(self, storeTo);
			default -> throw new IllegalStateException(node.getDelegate() + " is no celestial density function");
		};
	}

	/**
	 * A hex literal carries the double's exact bits into OpenCL without decimal rounding, and the
	 * parentheses keep negative values safe inside expressions; 0.5 becomes "(0x1.0p-1)". NaN and
	 * the infinities have no such literal, so they are refused.
	 */
	private static String d(final double value) {
		if (!Double.isFinite(value)) throw new IllegalArgumentException("no OpenCL literal for " + value);
		return '(' + Double.toHexString(value) + ')';
	}

	/**
	 * Same as d, with an f suffix so OpenCL reads a float: 1.0f becomes "(0x1.0p0f)".
	 */
	private static String f(final float value) {
		if (!Float.isFinite(value)) throw new IllegalArgumentException("no OpenCL literal for " + value);
		return '(' + Float.toHexString(value) + "f)";
	}

	/**
	 * Long.toHexString prints the two's-complement bits, so a negative seed becomes a full
	 * unsigned literal: -1 becomes "0xffffffffffffffffUL".
	 */
	private static String ul(final long value) {
		return "0x" + Long.toHexString(value) + "UL";
	}

	private static String ints(final int[] values) {
		// The list length becomes the bound of ralvetix_draw, which divides by it, so an empty
		// list is refused. {3, 5} becomes "{ 3, 5 }".
		if (values.length == 0) throw new IllegalArgumentException("an empty id list draws nothing");
		return java.util.Arrays.stream(values).mapToObj(Integer::toString).collect(Collectors.joining(", ", "{ ", " }"));
	}

	/**
	 * The OpenCL functions emitted into one C2ME generation context, each perlin noise, layer area and relief emitted once.
	 */
	private static final class Program {

		/**
		 * Held weakly because the Program is the value stored under this same context in PROGRAMS;
		 * a strong reference would keep its own key reachable.
		 */
		private final WeakReference<OpenCLCGenContext> context;
		/**
		 * Keyed by identity, so only the very same PerlinNoise instance reuses a function.
		 */
		private final Map<PerlinNoise, String> perlins = new IdentityHashMap<>();
		/**
		 * Keyed by layer and size together, so one layer read at two sizes gets two functions.
		 */
		private final Map<Area, String> layers = new HashMap<>();
		private final Map<CelestialRelief, String> reliefs = new HashMap<>();
		/**
		 * A single counter shared by all kinds keeps every emitted name unique within the program.
		 */
		private int next;

		Program(final OpenCLCGenContext ctx) {
			this.context = new WeakReference<>(ctx);
			// The helpers go in first, before any function that calls them. ralvetix_draw maps
			// seed, position and draw index into [0, bound), rehashing values below (2^64 - bound)
			// % bound so every result is equally likely; bound must be positive.
			// ralvetix_mode_or_any returns a value held by three corners, or the only pair; two
			// pairs or four distinct values fall back to a random corner. The java_min and
			// java_max helpers keep Java's rules: a NaN argument wins, and -0.0 counts below 0.0.
			ctx.appendRaw(LIBRARY);
		}

		private String name(final String kind) {
			// For example, name("perlin") then name("layer") gives "ralvetix_perlin_0" and then
			// "ralvetix_layer_1".
			return "ralvetix_" + kind + "_" + next++;
		}

		/** Solid at and below one height, open at and above another, and a positional random draw in between. */
		String bedrockFloor(final BedrockFloor self, final String storeTo) {
			// Only the Xoroshiro positional factory is supported, because its two seed halves are
			// written into the kernel as a random_state_t. The y <= trueAtAndBelow test comes
			// first, so it wins if the two heights overlap. The probability falls linearly from 1
			// to 0 between the heights: with heights 0 and 5, y = 2 gives 1 + (2 / 5) * (0 - 1) =
			// 0.6. A 24-bit draw times 2^-24 lies in [0, 1), and a draw below the probability
			// gives maxValue.
			if (self.random() instanceof XoroshiroRandomSource.XoroshiroPositionalRandomFactory f) {
				// the linear probability between both heights, against one float draw from the position's random
				return "if (ctx.y <= " + self.trueAtAndBelow() + ") {\n    " + storeTo + " = " + d(self.maxValue()) + ";\n"
						+ "} else if (ctx.y >= " + self.falseAtAndAbove() + ") {\n    " + storeTo + " = " + d(self.minValue()) + ";\n"
						+ "} else {\n    const double probability = " + d(1.0) + " + (((double) ctx.y - " + d(self.trueAtAndBelow())
						+ ") / (" + d(self.falseAtAndAbove()) + " - " + d(self.trueAtAndBelow()) + ")) * (" + d(0.0) + " - "
						+ d(1.0) + ");\n"
						+ "    random_state_t random = { .type = RANDOM_Xoroshiro128PlusPlus, .seedLo = " + ul(f.seedLo) + ", .seedHi = "
						+ ul(f.seedHi) + " };\n"
						+ "    random_state_split_coords(&random, ctx.x, ctx.y, ctx.z);\n"
						+ "    const float draw = (float) random_state_Xoroshiro128PlusPlus_next(&random, 24) * "
						+ f(0x1.0p-24f) + ";\n"
						+ "    " + storeTo + " = (double) draw < probability ? " + d(self.maxValue()) + " : " + d(self.minValue()) + ";\n"
						+ "}\n";
			}
			throw new UnsupportedOperationException("ralvetix: no OpenCL bedrock floor over "
					+ self.random());
		}

		String limitNoise(final LimitNoise self, final String storeTo) {
			// Refuses to compile until a level has set the noise, since the perlin function needs
			// its octave tables.
			if (self.noise() == null) throw new IllegalStateException("limit noise compiled before a level wired it");
			final var source = perlin(self.noise());
			final var xz = d(684.412 * self.xzScale());
			// The xz factor is multiplied out in Java, while the y factors stay two separate
			// kernel multiplications; folding them into one constant could round differently.
			return storeTo + " = " + source + "(ctx.const_data, (double) ctx.x * " + xz + ", (double) ctx.y * "
					+ d(684.412) + " * " + d(self.yScale()) + ", (double) ctx.z * " + xz + ") * "
					+ d(0xFFFF) + " / " + d(512.0) + " / " + d(128.0) + ";\n";
		}

		String biomes(final CelestialBiomes self, final String storeTo) {
			// The layer's quart cell is read as a 1 by 1 area; math_floorDiv rounds toward
			// negative infinity, so x = -1 falls in quart -1, not 0.
			if (self.regions() == null) throw new IllegalStateException(self.layers() + " compiled before wiring");
			// a single cell of the layer at the quart position
			final var layer = layer(self.regions().layer(), 1, 1);
			return "int32_t id[1];\n" + layer + "(math_floorDiv(ctx.x, 4), math_floorDiv(ctx.z, 4), id);\n"
					+ storeTo + " = (double) id[0];\n";
		}

		String relief(final CelestialRelief self, final String storeTo) {
			// The relief function is built once for each relief that compares equal, and it is
			// called with quart coordinates.
			return storeTo + " = " + reliefs.computeIfAbsent(self, this::reliefFunction) + "(ctx.const_data, math_floorDiv(ctx.x, 4), "
					+ "math_floorDiv(ctx.z, 4));\n";
		}

		private String perlin(final PerlinNoise noise) {
			// The returned name is only the function's name; its definition was appended when the
			// noise was first seen.
			final var existing = perlins.get(noise);
			if (existing != null) return existing;
			final var ctx = context.get();
			final var fn = name("perlin");
			final var body = new StringBuilder()
					.append("static double ").append(fn)
					.append("(global const void * restrict const const_data, const double x, const double y, ")
					.append("const double z) {\n    double value = 0.0;\n");
			// Octaves run from lowest frequency upward: the input factor doubles and the value
			// factor halves at each level. This happens even for a null level that is skipped, so
			// levels 0, 1 and 2 always get f, 2f and 4f.
			var factor = noise.lowestFreqInputFactor;
			var valueFactor = noise.lowestFreqValueFactor;
			for (var i = 0; i < noise.noiseLevels.length; i++) {
				final var level = noise.noiseLevels[i];
				if (level != null) {
					// each octave's permutation table goes into the constant data
					final var offset = ctx.allocGlobalConstData(level.p.clone(), 16);
					body.append("    value += ").append(d(noise.amplitudes.getDouble(i)))
							.append(" * math_noise_perlin_sample_global(ptr_shift_global(const_data, ")
							.append(offset).append("), ").append(d(level.xo)).append(", ").append(d(level.yo)).append(", ")
							.append(d(level.zo)).append(", math_octave_maintainPrecision(x * ").append(d(factor)).append("), ")
							.append("math_octave_maintainPrecision(y * ").append(d(factor)).append("), ")
							.append("math_octave_maintainPrecision(z * ").append(d(factor)).append("), 0.0, 0.0) * ")
							.append(d(valueFactor)).append(";\n");
				}
				factor *= 2.0;
				valueFactor /= 2.0;
			}
			body.append("    return value;\n}\n");
			// The function is appended before its name is returned, so its definition comes before
			// any caller emitted afterward.
			ctx.appendRaw(body.toString());
			perlins.put(noise, fn);
			return fn;
		}

		private String reliefFunction(final CelestialRelief self) {
			// Refuses to compile until a level has set the depth noise.
			if (self.depthNoise() == null) throw new IllegalStateException("relief compiled before a level wired it");
			final var ctx = context.get();

			// the biome ids the 5x5 field can read, and how the field gets them
			final var biome = self.biome();
			// Every id the 5 by 5 field can hold is collected here and checked against the biome
			// registry further down.
			final IntSet reads = new IntOpenHashSet();
			final String draw;
			// A constant biome function fills all 25 cells with its single id. A layered one reads
			// a 5 by 5 area from (qx - 2, qz - 2), so the quart itself lands at index 12.
			if (biome.minValue() == biome.maxValue()) {
				final var id = (int) biome.minValue();
				reads.add(id);
				draw = "    for (int32_t i = 0; i < 25; i++) ids[i] = " + id + ";\n";
			} else if (biome instanceof CelestialBiomes layers && layers.regions() != null) {
				emits(layers.regions().layer(), reads);
				draw = "    " + layer(layers.regions().layer(), 5, 5) + "(qx - 2, qz - 2, ids);\n";
			} else throw new UnsupportedOperationException("ralvetix: no OpenCL relief over " + biome);
			// root height and variation per biome id, NaN where no biome is registered
			final var roots = new float[256];
			final var variations = new float[256];
			java.util.Arrays.fill(roots, Float.NaN);
			java.util.Arrays.fill(variations, Float.NaN);
			for (var id = 0; id < 256; id++) {
				final var referenced = BiomeGenBaseCelestial.getBiomeOrNull(id);
				if (referenced != null) {
					roots[id] = referenced.rootHeight;
					variations[id] = referenced.heightVariation;
				}
			}
			// Fails at compile time if any id the field can read has no biome, rather than reading
			// NaN heights in the kernel.
			for (final var id : reads) {
				if (BiomeGenBaseCelestial.getBiomeOrNull(id) == null) {
					throw new IllegalStateException("celestial relief reads biome id " + id
							+ ", which no biome holds");
				}
			}
			// The tables and the field weights are copied into the constant data, and the emitted
			// function reaches each one by its offset.
			final var rootsAt = ctx.allocGlobalConstDataObject(roots);
			final var variationsAt = ctx.allocGlobalConstDataObject(variations);
			final var field = CelestialRelief.parabolicField();
			final var fieldAt = ctx.allocGlobalConstDataObject(field);

			// each output channel's arithmetic over the weighted field
			final String output = switch (self.output()) {
				case OFFSET -> {
					final var noise = perlin(self.depthNoise());
					yield "    double noise = " + noise + "(const_data, (double) qx * " + d(200.0)
							+ ", " + d(10.0) + ", (double) qz * " + d(200.0) + ") * " + d(0xFFFF)
							+ " / " + d(8000.0) + ";\n"
							+ "    if (noise < 0.0) noise = -noise * " + d(0.3) + ";\n"
							+ "    noise = noise * " + d(3.0) + " - " + d(2.0) + ";\n"
							+ "    noise = noise < 0.0 ? ralvetix_java_max(noise / " + d(2.0) + ", " + d(-1.0) + ") / " + d(2.8)
							+ " : ralvetix_java_min(noise, " + d(1.0) + ") / " + d(8.0) + ";\n"
							+ "    const double scaledDepth = ((double) ((depth / weight * " + f(4.0f) + " - " + f(1.0f) + ")"
							+ " / " + f(8.0f) + ") + noise * " + d(0.2) + ") * " + d(8.5) + " / " + d(8.0) + ";\n"
							+ "    return (" + d(68.0) + " + scaledDepth * " + d(32.0) + ") / " + d(128.0) + ";\n";
				}
				case FACTOR -> "    return " + d(0.75) + " / (double) (scale / weight * " + f(0.9f) + " + " + f(0.1f) + ");\n";
				// The cast to int32_t truncates before the multiply by 8: lowest = -1 gives (56 -
				// 20) / 8 = 4.5, then 4 and 32, while lowest = 0 gives 56.
				case CAVE_CEILING -> "    return (double) (8 * (int32_t) ((" + d(56.0) + " + (double) lowest * "
						+ d(20.0) + ") / " + d(8.0) + "));\n";
				// lowest never goes above 0 because it starts at 0, so the result is at least 20 /
				// 128; lowest = -1 gives 50 / 128 = 0.390625.
				case CAVE_GUARD -> "    return (" + d(20.0) + " - (double) lowest * " + d(30.0) + ") / " + d(128.0) + ";\n";
			};

			// The perlin and layer functions this relief calls are appended above, so they are
			// defined before this function. In the loop, at = j + 2 + (k + 2) * 5 maps j and k in
			// -2..2 onto 0..24, with (0, 0) at 12. Each weight is field / (root + 2), halved when
			// the neighbour sits above the centre: a field of 1 with root 0 under centre -1 gives
			// 0.5, then 0.25.
			final var fn = name("relief");
			ctx.appendRaw("static double " + fn
					+ "(global const void * restrict const const_data, const int32_t qx, const int32_t qz) {\n"
					+ "    int32_t ids[25];\n"
					+ draw
					+ "    global const float * const roots = ptr_shift_global(const_data, " + rootsAt + ");\n"
					+ "    global const float * const variations = ptr_shift_global(const_data, " + variationsAt + ");\n"
					+ "    global const float * const field = ptr_shift_global(const_data, " + fieldAt + ");\n"
					+ "    const float centre = roots[ids[12]];\n"
					+ "    float scale = 0.0f;\n"
					+ "    float depth = 0.0f;\n"
					+ "    float weight = 0.0f;\n"
					+ "    float lowest = 0.0f;\n"
					+ "    for (int32_t j = -2; j <= 2; j++) {\n"
					+ "        for (int32_t k = -2; k <= 2; k++) {\n"
					+ "            const int32_t at = j + 2 + (k + 2) * 5;\n"
					+ "            const float root = roots[ids[at]];\n"
					+ "            float w = field[at] / (root + " + f(2.0f) + ");\n"
					+ "            if (root > centre) w /= " + f(2.0f) + ";\n"
					+ "            scale += variations[ids[at]] * w;\n"
					+ "            depth += root * w;\n"
					+ "            weight += w;\n"
					+ "            lowest = ralvetix_java_minf(lowest, root);\n"
					+ "        }\n"
					+ "    }\n"
					+ output + "}\n");
			return fn;
		}

		/** Collects every biome id the layer can put out. */
		private static void emits(final BiomeLayer layer, final IntSet into) {
			switch (layer) {
				// Must list every id the matching case in layer can write, or the registry check
				// in reliefFunction misses some ids.
				case BiomeLayers.Pick pick -> java.util.Arrays.stream(pick.ids()).forEach(into::add);
				case BiomeLayers.PickRare pick -> {
					java.util.Arrays.stream(pick.rare()).forEach(into::add);
					java.util.Arrays.stream(pick.common()).forEach(into::add);
				}
				case BiomeLayers.River river -> {
					// The river layer writes only -1 or 7.
					into.add(-1);
					into.add(7);
				}
				case BiomeLayers.Zoom zoom -> emits(zoom.parent(), into);
				case BiomeLayers.Smooth smooth -> emits(smooth.parent(), into);
				case BiomeLayers.Border border -> {
					emits(border.parent(), into);
					into.add(border.to());
				}
				case BiomeLayers.Interior interior -> {
					emits(interior.parent(), into);
					into.add(interior.to());
				}
				case BiomeLayers.Islands islands -> {
					emits(islands.parent(), into);
					into.add(islands.coast());
					into.add(islands.ocean());
				}
				case BiomeLayers.RiverMix mix -> {
					emits(mix.biomes(), into);
					into.add(mix.river());
				}
				case BiomeLayers.Diversify diversify -> {
					emits(diversify.parent(), into);
					java.util.Arrays.stream(diversify.ids()).forEach(into::add);
				}
				case BiomeLayers.Enclosed enclosed -> {
					emits(enclosed.parent(), into);
					into.add(enclosed.to());
				}
				// Throws for the same layer kinds that layer cannot emit.
				default -> throw new UnsupportedOperationException("ralvetix: no OpenCL area for " + layer);
			}
		}

		/**
		 * The lookup key for layer functions; equality compares the layer by its own equals along
		 * with both sizes.
		 */
		private record Area(BiomeLayer layer, int width, int depth) {
		}

		/** Emits a function filling a w by d area of the layer, starting at (x, z), into {@code out}. */
		private String layer(final BiomeLayer layer, final int w, final int d) {
			// The cache is checked before any body is built. Building a body calls layer for the
			// parents, which appends their functions first.
			final var key = new Area(layer, w, d);
			final var ctx = context.get();
			final var existing = layers.get(key);
			if (existing != null) return existing;
			final String body;
			switch (layer) {
				// Draw index 0 with the list length as bound picks each id with equal chance at
				// each position.
				case BiomeLayers.Pick pick -> body = "    const int32_t ids[] = " + ints(pick.ids()) + ";\n"
						+ loops(w, d, "out[i + k * " + w + "] = ids[ralvetix_draw(" + ul(pick.seed())
								+ ", x + i, z + k, 0, " + pick.ids().length + ")];");
				// Rare wins when the index 0 draw against oneIn is 0, a chance of 1 in oneIn. Both
				// lists then draw with index 1, and only the chosen branch is evaluated.
				case BiomeLayers.PickRare pick -> body = "    const int32_t rare[] = " + ints(pick.rare()) + ";\n"
						+ "    const int32_t common[] = " + ints(pick.common()) + ";\n"
						+ loops(w, d, "out[i + k * " + w + "] = ralvetix_draw(" + ul(pick.seed()) + ", x + i, z + k, 0, "
								+ pick.oneIn() + ") == 0 ? rare[ralvetix_draw(" + ul(pick.seed()) + ", x + i, z + k, 1, "
								+ pick.rare().length + ")] : common[ralvetix_draw(" + ul(pick.seed())
								+ ", x + i, z + k, 1, " + pick.common().length + ")];");
				case BiomeLayers.Zoom zoom -> body = zoom(zoom, w, d);
				// When both axis pairs agree, a coin flip picks left or up. Otherwise a matching
				// vertical pair wins, then a matching horizontal pair, and otherwise the centre
				// stays.
				case BiomeLayers.Smooth smooth -> body = neighbours(smooth.parent(), w, d,
							"(left == right && up == down) ? (ralvetix_draw(" + ul(smooth.seed())
									+ ", x + i, z + k, 0, 2) == 0 ? left : up) : (up == down ? up : (left == right ? left : centre))");
				case BiomeLayers.River river -> body = neighbours(river.parent(), w, d,
							"centre == left && centre == right && centre == up && centre == down ? -1 : 7");
				// A from cell becomes to when any of its four neighbours equals beside.
				case BiomeLayers.Border border -> body = neighbours(border.parent(), w, d,
							"centre == " + border.from() + " && (left == " + border.beside() + " || right == "
									+ border.beside() + " || up == " + border.beside() + " || down == " + border.beside()
									+ ") ? " + border.to() + " : centre");
				// A from cell becomes to only when every neighbour is from or to; one neighbour
				// outside both keeps it unchanged.
				case BiomeLayers.Interior interior -> body = neighbours(interior.parent(), w, d,
							"centre != " + interior.from() + " ? centre : (" + outside("left", interior) + " || "
									+ outside("right", interior) + " || " + outside("up", interior) + " || "
									+ outside("down", interior) + ") ? centre : " + interior.to());
				// A coast cell beside an island stays coast with a 1 in 50 chance and otherwise
				// becomes ocean. An island cell turns to coast with a 1 in 3 chance.
				case BiomeLayers.Islands islands -> body = neighbours(islands.parent(), w, d,
							"centre == " + islands.coast() + " ? ((left == " + islands.island() + " || right == "
									+ islands.island() + " || up == " + islands.island() + " || down == " + islands.island()
									+ ") && ralvetix_draw(" + ul(islands.seed()) + ", x + i, z + k, 0, 50) == 0 ? "
									+ islands.coast() + " : " + islands.ocean() + ") : centre == " + islands.island()
									+ " ? (ralvetix_draw(" + ul(islands.seed()) + ", x + i, z + k, 0, 3) == 0 ? "
									+ islands.coast() + " : " + islands.island() + ") : centre");
				// Both areas share the same size and origin, so index i points to the same cell in
				// out and flow. Only flow cells equal to 7 become river, and exempt ids keep their
				// value. substring(4) drops the leading " || ", so exempt {3, 5} gives "out[i] ==
				// 3 || out[i] == 5".
				case BiomeLayers.RiverMix mix -> {
						final var from = layer(mix.biomes(), w, d);
						final var where = layer(mix.rivers(), w, d);
						final var useless = new StringBuilder();
						for (final var allowed : mix.exempt()) useless.append(" || out[i] == ").append(allowed);
						body = "    " + from + "(x, z, out);\n"
								+ "    int32_t flow[" + (w * d) + "];\n    " + where + "(x, z, flow);\n"
								+ "    for (int32_t i = 0; i < " + (w * d)
									+ "; i++) {\n        if (flow[i] != 7) continue;\n"
									+ (useless.isEmpty() ? "" : "        if (" + useless.substring(4) + ") continue;\n")
									+ "        out[i] = " + mix.river() + ";\n    }\n";
					}
				// The parent fills out first; each cell is then replaced from ids with a 1 in
				// oneIn chance, index 0 deciding and index 1 choosing.
				case BiomeLayers.Diversify diversify -> body = "    const int32_t ids[] = " + ints(diversify.ids()) + ";\n"
						+ "    " + layer(diversify.parent(), w, d) + "(x, z, out);\n"
						+ loops(w, d, "if (ralvetix_draw(" + ul(diversify.seed()) + ", x + i, z + k, 0, "
								+ diversify.oneIn() + ") == 0) out[i + k * " + w + "] = ids[ralvetix_draw("
								+ ul(diversify.seed()) + ", x + i, z + k, 1, " + diversify.ids().length + ")];");
				// Unlike neighbours, this reads the four diagonal cells: in[i + k * wide] is the
				// upper-left one. The centre becomes to only when it and all four diagonals equal
				// of.
				case BiomeLayers.Enclosed enclosed -> {
					final var wide = w + 2;
					final var of = Integer.toString(enclosed.of());
					body = "    int32_t in[" + (wide * (d + 2)) + "];\n"
							+ "    " + layer(enclosed.parent(), wide, d + 2) + "(x - 1, z - 1, in);\n"
							+ loops(w, d, "const int32_t centre = in[i + 1 + (k + 1) * " + wide + "]; "
									+ "out[i + k * " + w + "] = centre == " + of
									+ " && in[i + k * " + wide + "] == " + of
									+ " && in[i + 2 + k * " + wide + "] == " + of
									+ " && in[i + (k + 2) * " + wide + "] == " + of
									+ " && in[i + 2 + (k + 2) * " + wide + "] == " + of + " ? " + enclosed.to()
									+ " : centre;");
				}
				default -> throw new UnsupportedOperationException("ralvetix: no OpenCL area for " + layer);
			}
			// Named and appended after the body is built, so each parent function already comes
			// before it in the source.
			final var fn = name("layer");
			ctx.appendRaw("static void " + fn + "(const int32_t x, const int32_t z, int32_t * const out) {\n"
					+ body + "}\n");
			layers.put(key, fn);
			return fn;
		}

		private static String outside(final String id, final BiomeLayers.Interior interior) {
			// True when that neighbour is neither from nor to.
			return "(" + id + " != " + interior.from() + " && " + id + " != " + interior.to() + ")";
		}

		private static String loops(final int w, final int d, final String statement) {
			// Rows run over k in the outer loop and columns over i inside; each cell's index is i
			// + k * w.
			return "    for (int32_t k = 0; k < " + d + "; k++) {\n"
					+ "        for (int32_t i = 0; i < " + w + "; i++) {\n"
					+ "            " + statement + "\n"
					+ "        }\n    }\n";
		}

		/** Reads the parent over a one-cell border, so each cell sees its four neighbours. */
		private String neighbours(final BiomeLayer parent, final int w, final int d, final String cell) {
			// The parent is read as a (w + 2) by (d + 2) area from (x - 1, z - 1), so cell (i, k)
			// sits at i + 1 + (k + 1) * wide. For w = d = 1, the 9-cell area has centre 4, left 3,
			// right 5, up 1 and down 7.
			final var wide = w + 2;
			return "    int32_t in[" + (wide * (d + 2)) + "];\n"
					+ "    " + layer(parent, wide, d + 2) + "(x - 1, z - 1, in);\n"
					+ loops(w, d, "const int32_t at = i + 1 + (k + 1) * " + wide + "; "
							+ "const int32_t centre = in[at]; const int32_t left = in[at - 1]; "
							+ "const int32_t right = in[at + 1]; const int32_t up = in[at - " + wide + "]; "
							+ "const int32_t down = in[at + " + wide + "]; out[i + k * " + w + "] = " + cell + ";");
		}

		private String zoom(final BiomeLayers.Zoom zoom, final int w, final int d) {
			// Each parent cell turns into a 2 by 2 block, so a pw by pd parent from floorDiv(x, 2)
			// fills a zw wide block grid, which is then cropped by x & 1 and z & 1. For x = -3, px
			// is -2 and ox is 1, since -3 = 2 * -2 + 1. For w = 5, pw is 4 and zw is 6, enough for
			// ox + 5 columns.
			final var pw = (w >> 1) + 2;
			final var pd = (d >> 1) + 2;
			final var zw = (pw - 1) << 1;
			final var seed = ul(zoom.seed());
			// ralvetix_any draws with index 2, apart from the edge draws with 0 and 1.
			final var corner = zoom.fuzzy() ? "ralvetix_any" : "ralvetix_mode_or_any";
			// In the format arguments, %1 is the parent area size, %3 the zoomed size, %4 and %7
			// the block rows and columns, %5 the zoomed row stride and %6 the parent row stride.
			// Every draw is seeded by the doubled parent position (cx, cz). Within a row, a and
			// below move on to right and corner, so each parent cell is read once per row.
			final var body = ("""
					    const int32_t px = math_floorDiv(x, 2);
					    const int32_t pz = math_floorDiv(z, 2);
					    int32_t in[%1$d];
					    %2$s(px, pz, in);
					    int32_t zoomed[%3$d];
					    for (int32_t k = 0; k < %4$d; k++) {
					        int32_t o = k * 2 * %5$d;
					        int32_t a = in[k * %6$d];
					        int32_t below = in[(k + 1) * %6$d];
					        for (int32_t i = 0; i < %7$d; i++) {
					            const int32_t cx = (i + px) * 2;
					            const int32_t cz = (k + pz) * 2;
					            const int32_t right = in[i + 1 + k * %6$d];
					            const int32_t corner = in[i + 1 + (k + 1) * %6$d];
					            zoomed[o] = a;
					            zoomed[o + %5$d] = ralvetix_draw(%8$s, cx, cz, 0, 2) == 0 ? a : below;
					            zoomed[o + 1] = ralvetix_draw(%8$s, cx, cz, 1, 2) == 0 ? a : right;
					            zoomed[o + 1 + %5$d] = %9$s(%8$s, cx, cz, a, right, below, corner);
					            o += 2;
					            a = right;
					            below = corner;
					        }
					    }
					    const int32_t ox = x & 1;
					    const int32_t oz = z & 1;
					""").formatted(pw * pd, layer(zoom.parent(), pw, pd), zw * ((pd - 1) << 1),
							pd - 1, zw, pw, pw - 1, seed, corner);
			// Copies the w by d window that starts at (ox, oz) inside the zoomed grid into out.
			return body + loops(w, d, "out[i + k * " + w + "] = zoomed[(k + oz) * " + zw + " + ox + i];");
		}
	}
}
