/*
 * Carves one canyon per start chunk, either cutting blocks or only predicting whether it would cut
 * a chunk's surface. carve runs trace with no height array, so each step that reaches this chunk
 * is cut by cut; affectsSurface runs trace with a height array, so no block changes and the first
 * step that may reach a column's lowest free block returns true. trace draws the start values in a
 * fixed order and hands a fresh seed to ravine, so the same random state gives both modes the same
 * path. Each step's cut is an ellipse whose horizontal part is scaled per layer by the strata
 * table.
 */
package com.ralvetix.world.gen.carver;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.registries.codec.RegistryCodecs;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.carver.WorldCarver;
import net.minecraft.world.level.material.Fluids;

/**
 * A canyon carver whose horizontal width varies per layer through random strata.
 */
public class RavineCarver implements TerrainCarver {

	public static class Configuration extends CarvingSettings {
		public static final MapCodec<Configuration> CODEC = RecordCodecBuilder.mapCodec(
			i -> i.group(
				CarvingSettings.CODEC.forGetter(c -> c),
				Codec.intRange(1, 256).fieldOf("strata_frequency").forGetter(c -> c.strataFrequency),
				Codec.FLOAT.fieldOf("strata_scale").forGetter(c -> c.strataScale),
				Codec.DOUBLE.fieldOf("taper").forGetter(c -> c.taper),
				Codec.DOUBLE.fieldOf("width").forGetter(c -> c.width),
				Codec.BOOL.fieldOf("underwater").forGetter(c -> c.underwater),
				RegistryCodecs.holderSet(Registries.BLOCK).fieldOf("top").forGetter(c -> c.top),
				RegistryCodecs.holderSet(Registries.BLOCK).fieldOf("filler").forGetter(c -> c.filler)
			).apply(i, Configuration::new));

		/**
		 * Each layer starts a new stratum with a chance of one in this value.
		 */
		public final int strataFrequency;
		/**
		 * Strata scale.
		 */
		public final float strataScale;
		/**
		 * Divisor of the squared vertical distance in the shape test.
		 */
		public final double taper;
		/**
		 * Threshold of the shape test; larger values widen the cut.
		 */
		public final double width;
		/**
		 * Whether the ravine may carve where it would be flooded.
		 */
		public final boolean underwater;
		/**
		 * Blocks marking the top surface of a column.
		 */
		public final HolderSet<Block> top;
		/**
		 * Blocks that get the biome's top material when exposed under a carved top.
		 */
		public final HolderSet<Block> filler;

		public Configuration(CarvingSettings carver, int strataFrequency, float strataScale, double taper, double width, boolean underwater, HolderSet<Block> top, HolderSet<Block> filler) {
			super(carver.probability, carver.y, carver.yScale, carver.lavaLevel, carver.replaceable);
			this.strataFrequency = strataFrequency;
			this.strataScale = strataScale;
			this.taper = taper;
			this.width = width;
			this.underwater = underwater;
			this.top = top;
			this.filler = filler;
		}
	}

	/**
	 * Wraps a decoded Configuration in a new carver and encodes a carver as its configuration.
	 */
	public static final MapCodec<RavineCarver> CODEC = Configuration.CODEC.xmap(RavineCarver::new, c -> c.configuration);

	public final Configuration configuration;

	public RavineCarver(Configuration configuration) {
		this.configuration = configuration;
	}

	public MapCodec<RavineCarver> codec() {
		return CODEC;
	}

	@Override
	public boolean isStartChunk(RandomSource random) {
		// Starts a ravine in a chunk with chance equal to probability; for example, 0.02 starts
		// one in about 2% of chunks.
		return random.nextFloat() <= configuration.probability;
	}

	@Override
	public boolean carve(TerrainCarving context, RandomSource random, ChunkPos sourceChunkPos) {
		ChunkAccess chunk = context.chunk;
		Function<BlockPos, Holder<Biome>> biomeGetter = context.biomeGetter;
		// The same TerrainCarving is the carving target and the mask that records each carved
		// cell.
		TerrainCarving mask = context;
		// The null height array selects carving mode; carve returns true whatever trace reports.
		trace(context, configuration, chunk, biomeGetter, random, sourceChunkPos, mask, null);
		return true;
	}

	/**
	 * Dry run of {@link #trace} that reports whether the ravine could cut into the
	 * surface described by {@code heights}, without changing any block.
	 */
	public boolean affectsSurface(WorldGenerationContext context, Configuration configuration, ChunkAccess chunk, RandomSource random, ChunkPos sourceChunkPos, int[] heights) {
		return trace(context, configuration, chunk, null, random, sourceChunkPos, null, heights);
	}

	/**
	 * Runs the carver's random sequence. With {@code heights} set it only checks the
	 * surface; otherwise {@code context} must be a {@link TerrainCarving} and blocks are cut.
	 */
	private boolean trace(WorldGenerationContext context, Configuration configuration, ChunkAccess chunk, Function<BlockPos, Holder<Biome>> biomeGetter, RandomSource random, ChunkPos sourceChunkPos, TerrainCarving mask, int[] heights) {
		// The start is a random block column inside the source chunk, at a height drawn from
		// configuration.y.
		double x = sourceChunkPos.getBlockX(random.nextInt(16));
		double y = configuration.y.sample(random, context);
		double z = sourceChunkPos.getBlockZ(random.nextInt(16));

		float yaw = random.nextFloat() * ((float) Math.PI * 2F);
		// Pitch falls in [-0.125, 0.125) radians and thickness in [0, 6), so the canyon starts
		// nearly level.
		float pitch = (random.nextFloat() - 0.5F) * 2.0F / 8.0F;
		float thickness = (random.nextFloat() * 2.0F + random.nextFloat()) * 2.0F;
		double heightFactor = configuration.yScale.sample(random);

		// The path draws from its own random, seeded from this stream, so trace's draws do not
		// shift the path's later draws.
		return ravine(context, configuration, chunk, biomeGetter, random.nextLong(), x, y, z, thickness, yaw, pitch, heightFactor, mask, heights);
	}

	private boolean ravine(WorldGenerationContext context, Configuration configuration, ChunkAccess chunk, Function<BlockPos, Holder<Biome>> biomeGetter, long seed, double x, double y, double z, float thickness, float yaw, float pitch, double heightFactor, TerrainCarving mask, int[] heights) {
		RandomSource random = RandomSource.create(seed);
		// sectionToBlockCoord multiplies by 16, so a range of 4 gives 7 * 16 = 112 blocks and
		// distance falls between 85 and 112.
		int maxDistance = SectionPos.sectionToBlockCoord(getRange() * 2 - 1);
		int distance = maxDistance - random.nextInt(maxDistance / 4);
		float[] strata = new float[context.getGenDepth()];
		float stratum = 1.0F;
		for (int i = 0; i < strata.length; i++) {
			if (i == 0 || random.nextInt(configuration.strataFrequency) == 0) {
				// Layer 0 always opens a stratum, and each later layer opens a new one with chance
				// 1/strataFrequency. The value lies in [1, 1 + strataScale); with scale 6 and
				// draws 0.5 and 0.5 it is 2.5, stored squared as 6.25, which makes that layer's
				// cut 2.5 times narrower.
				stratum = 1.0F + random.nextFloat() * random.nextFloat() * configuration.strataScale;
			}
			strata[i] = stratum * stratum;
		}

		float yawChange = 0.0F;
		float pitchChange = 0.0F;
		ChunkPos chunkPos = chunk.getPos();

		for (int step = 0; step < distance; step++) {
			// The radius follows a sine bulge: 1.5 at both ends and 1.5 + thickness halfway, so
			// thickness 4 gives 5.5 at step distance/2. Height derives from the radius before both
			// are jittered independently to 75 to 100%.
			double radius = 1.5 + Mth.sin(step * (float) Math.PI / distance) * thickness;
			double height = radius * heightFactor;
			radius *= random.nextFloat() * 0.25 + 0.75;
			height *= random.nextFloat() * 0.25 + 0.75;

			float cos = Mth.cos(pitch);
			x += Mth.cos(yaw) * cos;
			y += Mth.sin(pitch);
			z += Mth.sin(yaw) * cos;
			pitch *= 0.7F;
			pitch += pitchChange * 0.05F;
			yaw += yawChange * 0.05F;
			pitchChange *= 0.8F;
			yawChange *= 0.5F;
			pitchChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0F;
			yawChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0F;
			// One step in four moves and drifts but cuts nothing; the draws still happen, so both
			// modes stay in step.
			if (random.nextInt(4) == 0) {
				continue;
			}
			// Once canReach says the rest of the path can no longer reach this chunk, tracing
			// stops with false.
			if (!WorldCarver.canReach(chunkPos, x, z, step, distance, thickness)) {
				return false;
			} else if (Math.abs(x - chunkPos.getMiddleBlockX()) > 16.0 + radius * 2.0
				|| Math.abs(z - chunkPos.getMiddleBlockZ()) > 16.0 + radius * 2.0) {
				continue;
			}

			if (heights != null) {
				// In dry-run mode, cut and the flood check are never reached; the first step that
				// may reach a surface column ends the trace with true.
				if (SurfaceCarving.mayCut(context, chunkPos, x, y, z, radius, height, heights)) {
					return true;
				}
				continue;
			}

			// The flag is passed on to cut, where it chooses water or obsidian instead of air or
			// lava. Without underwater, steps where it is true are not cut.
			boolean flooded = ((TerrainCarving) context).shellHolds(x, y, z, radius, height, false);
			if (!flooded || configuration.underwater) {
				cut((TerrainCarving) context, configuration, chunk, biomeGetter, x, y, z, radius, height, strata, flooded, mask);
			}
		}
		return false;
	}

	private void cut(TerrainCarving context, Configuration configuration, ChunkAccess chunk, Function<BlockPos, Holder<Biome>> biomeGetter, double x, double y, double z, double radius, double height, float[] strata, boolean flooded, TerrainCarving mask) {
		ChunkPos chunkPos = chunk.getPos();
		// Bounds are chunk-local and clamped to [0, 16) horizontally, and vertically from one
		// above the bottom to eight layers below the top of the generation range.
		int minX = Math.max(Mth.floor(x - radius) - chunkPos.getMinBlockX() - 1, 0);
		int maxX = Math.min(Mth.floor(x + radius) - chunkPos.getMinBlockX() + 1, 16);
		int minY = Math.max(Mth.floor(y - height) - 1, context.getMinGenY() + 1);
		int maxY = Math.min(Mth.floor(y + height) + 1, context.getMinGenY() + context.getGenDepth() - 8);
		int minZ = Math.max(Mth.floor(z - radius) - chunkPos.getMinBlockZ() - 1, 0);
		int maxZ = Math.min(Mth.floor(z + radius) - chunkPos.getMinBlockZ() + 1, 16);
		int lavaLevel = configuration.lavaLevel.resolveY(context);
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		for (int bx = minX; bx < maxX; bx++) {
			double dx = (chunkPos.getBlockX(bx) + 0.5 - x) / radius;
			for (int bz = minZ; bz < maxZ; bz++) {
				double dz = (chunkPos.getBlockZ(bz) + 0.5 - z) / radius;
				// With strata at least 1 and a positive taper, a column failing here also fails
				// every per-layer test, so it is skipped whole.
				if (!(dx * dx + dz * dz >= configuration.width)) {
					boolean foundTop = false;
					// Columns are walked top down, so foundTop is set at a top block before the
					// cells below it are carved. That lets each later carved cell turn an exposed
					// filler block under it into the biome's top material.
					for (int by = maxY - 1; by >= minY; by--) {
						double dy = (by + 0.5 - y) / height;
						// For example, with width 1, taper 1 and a stratum squared of 4, a
						// horizontal term of 0.2 gives 0.8, so the cell is cut only while dy * dy
						// < 0.2.
						if ((dx * dx + dz * dz) * strata[by - context.getMinGenY()] + dy * dy / configuration.taper >= configuration.width) {
							continue;
						} else if (!context.accepts(bx, by, bz)) {
							continue;
						}

						pos.set(chunkPos.getBlockX(bx), by, chunkPos.getBlockZ(bz));
						BlockState state = chunk.getBlockState(pos);
						if (state.is(configuration.top)) {
							// foundTop is set even when the top block itself is not replaceable.
							foundTop = true;
						}
						if (!state.is(configuration.replaceable)) {
							continue;
						}
						BlockState carved;
						// Cells at or below the lava level become lava, or obsidian when flooded;
						// flooded cells below 62 become water; all others become air.
						if (by <= lavaLevel) {
							carved = flooded ? Blocks.OBSIDIAN.defaultBlockState() : Fluids.LAVA.defaultFluidState().createLegacyBlock();
						} else if (flooded && by < 62) {
							carved = Fluids.WATER.defaultFluidState().createLegacyBlock();
						} else {
							carved = Blocks.AIR.defaultBlockState();
						}
						chunk.setBlockState(pos, carved);
						mask.set(bx, by, bz);
						if (!carved.getFluidState().isEmpty()) {
							// Cells that received fluid are queued for post-processing.
							chunk.markPosForPostProcessing(pos);
						}
						if (foundTop) {
							BlockPos below = pos.below();
							if (chunk.getBlockState(below).is(configuration.filler)) {
								context.topMaterial(biomeGetter, chunk, below, false).ifPresent(top -> chunk.setBlockState(below, top));
							}
						}
					}
				}
			}
		}
	}
}
