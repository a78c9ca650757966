/*
 * Exposes one layer of a celestial layer stack as a density function whose value at any block is
 * the biome id of its quart column, x >> 2 and z >> 2, whatever the y. compileSampler builds the
 * stack from the layers identifier, seeded with a long from a random of the same name, and picks
 * the terrain or world layer by the flag. Regions sits between the sampler and the layer: it asks
 * the layer for 16x16 quart areas and keeps the last eight per thread in a small ring, so
 * neighbouring lookups mostly reuse an area already fetched.
 */
package com.ralvetix.world.gen.density;

import com.ralvetix.world.gen.layer.BiomeLayer;
import com.ralvetix.world.gen.layer.CelestialLayers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.util.Interval;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.densityfunction.DensityBuffer;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;
import net.minecraft.world.level.levelgen.densityfunction.DensityVolume;
import net.minecraft.world.level.levelgen.densityfunction.DfRewriteRule;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;

/**
 * Samples the biome id of each quart column from a celestial layer stack,
 * either its world or its terrain layer.
 */
public record CelestialBiomes(Identifier layers, boolean terrain) implements DensityFunction {
	public static final MapCodec<CelestialBiomes> MAP_CODEC = RecordCodecBuilder.mapCodec(
		i -> i.group(
				Identifier.CODEC.fieldOf("layers").forGetter(CelestialBiomes::layers),
				Codec.BOOL.optionalFieldOf("terrain", false).forGetter(CelestialBiomes::terrain)
			)
			.apply(i, CelestialBiomes::new)
	);

	@Override
	public DensitySampler compileSampler(final DensityFunction.CompileContext context) {
		// The seed comes from the compile context, so the same identifier gives the same stack for
		// the same world seed.
		final CelestialLayers.Stack stack = CelestialLayers.build(this.layers, context.createRandom(this.layers).nextLong());
		final Regions regions = new Regions(this.terrain ? stack.terrain() : stack.world());

		return new DensitySampler() {
			@Override
			public float sampleValue(final SamplerContext context, final int x, final int y, final int z) {
				// The arithmetic shift floors, so block x -1 lands in quart -1, not 0.
				return regions.at(x >> 2, z >> 2);
			}

			@Override
			public void sampleVolume(final SamplerContext context, final DensityBuffer output, final DensityVolume volume) {
				DensitySampler.sampleVolumeNaive(context, output, volume, this);
			}
		};
	}

	@Override
	public DensityFunction rewriteChildren(final DfRewriteRule visitor) {
		return this;
	}

	@Override
	public Interval range() {
		return Interval.of(0.0F, 255.0F);
	}

	@Override
	public MapCodec<CelestialBiomes> codec() {
		return MAP_CODEC;
	}

	@Override
	public int domainAxes() {
		return 5;
	}

	/**
	 * Reads a biome layer in 16x16 quart regions, keeping the most recent
	 * regions per thread.
	 */
	public static final class Regions {
		private static final int SIZE = 16;

		/** How many regions each thread keeps. */
		private static final int KEPT = 8;

		private final BiomeLayer layer;

		/** Per thread, since samplers may be used from several threads at once. */
		private final ThreadLocal<Kept> kept = ThreadLocal.withInitial(Kept::new);

		Regions(final BiomeLayer layer) {
			this.layer = layer;
		}

		public BiomeLayer layer() {
			return this.layer;
		}

		int at(final int quartX, final int quartZ) {
			// floorDiv and floorMod keep negative quarts in the right region. Example: quart -1
			// gives region -1 and local index 15.
			final int regionX = Math.floorDiv(quartX, SIZE);
			final int regionZ = Math.floorDiv(quartZ, SIZE);
			// The packed key identifies the region in the per-thread ring.
			final int[] ids = this.kept.get().region(this.layer, ChunkPos.pack(regionX, regionZ), regionX, regionZ);

			// Index is row-major with x fastest: local (3, 2) reads element 3 + 2 * 16 = 35.
			return ids[Math.floorMod(quartX, SIZE) + Math.floorMod(quartZ, SIZE) * SIZE];
		}

		private static final class Kept {
			private final long[] keys = new long[KEPT];
			private final int[][] regions = new int[KEPT][];
			private int next;

			/**
			 * Unfilled slots still hold the default key, which could equal a packed region key;
			 * the null test keeps them from matching.
			 */
			int[] region(final BiomeLayer layer, final long key, final int regionX, final int regionZ) {
				for (int i = 0; i < KEPT; i++) {
					if (this.regions[i] != null && this.keys[i] == key) return this.regions[i];
				}
				// On a miss the slot filled longest ago is replaced; hits do not move a region
				// forward, so eviction follows insertion order.
				final int slot = this.next;
				this.next = (this.next + 1) % KEPT;
				this.keys[slot] = key;
				// Shifting by 4 turns region coordinates into the quart coordinates of the
				// region's corner.
				this.regions[slot] = layer.area(regionX << 4, regionZ << 4, SIZE, SIZE);

				return this.regions[slot];
			}
		}
	}
}
