package com.ralvetix.world.gen.carver;

import java.util.BitSet;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.CarvingMask;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseChunk;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.carver.WorldCarver;
import net.minecraft.world.level.levelgen.material.rule.MaterialRule;
import net.minecraft.world.level.material.FluidState;

import org.jspecify.annotations.Nullable;

/**
 * Per-chunk carving state: tracks which cells have been visited, gates cuts
 * through an optional filter and cuts ellipsoids for cave and root carvers.
 */
public final class TerrainCarving extends WorldGenerationContext implements CarvingMask.Visitor {
	/**
	 * The chunk being carved; every read and write in this class goes through it.
	 */
	public final ChunkAccess chunk;
	public final Function<BlockPos, Holder<Biome>> biomeGetter;
	private final RandomState random;
	private final NoiseChunk noise;
	private final MaterialRule material;

	/** Optional per-cell gate consulted by {@link #accepts}; {@code null} accepts every cell. */
	private final @Nullable CarvingMask.Filter filter;

	/** The vertical span the carvers may cut. */
	private final int minY;
	private final int maxY;

	/** Visited cells, one bit per {@code y} in each of the 256 columns. */
	private final int height;
	private final BitSet visited;
	private @Nullable CarvingMask collecting;

	public TerrainCarving(
		final NoiseBasedChunkGenerator generator,
		final ChunkAccess protoChunk,
		final RandomState random,
		final NoiseChunk noise,
		final MaterialRule material,
		final Function<BlockPos, Holder<Biome>> biomeGetter,
		final CarvingMask.@Nullable Filter filter
	) {
		super(generator, protoChunk.getHeightAccessorForGeneration());
		this.chunk = protoChunk;
		this.random = random;
		this.noise = noise;
		this.material = material;
		this.biomeGetter = biomeGetter;
		this.filter = filter;

		// The lowest generation layer is never cut, because the span starts one block above it.
		this.minY = getMinGenY() + 1;
		// Chunks that are not being upgraded stop 7 blocks further below the top.
		this.maxY = getMinGenY() + getGenDepth() - 1 - (protoChunk.isUpgrading() ? 0 : 7);
		// The number of y values per column, with both ends included.
		this.height = this.maxY - this.minY + 1;
		// One bit per cell in the 16x16 columns of the span; a new instance starts with nothing
		// visited.
		this.visited = new BitSet(16 * 16 * this.height);
	}

	public int minY() {
		return this.minY;
	}

	public int maxY() {
		return this.maxY;
	}

	/** Whether the cell at chunk-local {@code x, z} and world {@code y} has been visited. */
	public boolean get(final int x, final int y, final int z) {
		// Column index times the span height, plus the offset of y within the span. For example,
		// x=1, z=2 and y=minY+5 gives bit (2+16)*height+5. Callers keep x and z in 0..15 and y in
		// minY..maxY; any other y lands in the bits of another column.
		return this.visited.get((z + (x << 4)) * this.height + (y - this.minY));
	}

	public void set(final int x, final int y, final int z) {
		this.visited.set((z + (x << 4)) * this.height + (y - this.minY));
	}

	/** Whether the carvers may cut this cell: inside the span and passing the filter, if any. */
	public boolean accepts(final int x, final int y, final int z) {
		return y >= this.minY && y <= this.maxY && (this.filter == null || this.filter.test(x, y, z));
	}

	/**
	 * The cells of {@code raw} not yet visited here, which are marked visited
	 * as they are collected.
	 */
	public CarvingMask unvisitedNativeCuts(final CarvingMask raw) {
		// visitColumn writes into this mask, so the field is only non-null for the length of this
		// call.
		this.collecting = new CarvingMask(this.minY, this.maxY);
		raw.visit(this);
		final CarvingMask result = this.collecting;
		// Cleared so that a later visitColumn outside this method cannot add to a stale mask.
		this.collecting = null;

		return result;
	}

	/** Only ever runs under {@link #unvisitedNativeCuts}. */
	@Override
	public void visitColumn(final int x, final int z, final int minY, final int maxY) {
		for (int y = minY; y <= maxY; y++) {
			// Cells already cut by ellipsoids, or already returned here, are skipped, so each cell
			// is reported at most once.
			if (!this.get(x, y, z)) {
				this.set(x, y, z);
				this.collecting.carve(x, y, z);
			}
		}
	}

	public Optional<BlockState> topMaterial(
		final Function<BlockPos, Holder<Biome>> biomes,
		final ChunkAccess chunk,
		final BlockPos pos,
		final boolean skyAccess
	) {
		// This object is passed as the generation context that height rules resolve against.
		return this.random.surfaceSystem().topMaterial(
			this.material, this.random, this, biomes, chunk, this.noise.cachingSamplers(), pos, skyAccess
		);
	}

	/**
	 * Cuts an ellipsoid around {@code (x, y, z)} within this chunk, using the
	 * replaceables and fills of a cave or root configuration.
	 *
	 * @return whether any block was changed.
	 */
	public boolean carveEllipsoid(
		final CarvingSettings configuration,
		final ChunkPos chunkPos,
		final double x,
		final double y,
		final double z,
		final double horizontalRadius,
		final double verticalRadius,
		final WorldCarver.CarveSkipChecker checker
	) {
		// Caves do not cut at all when water borders the ellipsoid.
		if (configuration instanceof CelestialCaveConfiguration && this.shellHolds(x, y, z, horizontalRadius, verticalRadius, false)) {
			return false;
		}

		final double centerX = chunkPos.getMiddleBlockX();
		final double centerZ = chunkPos.getMiddleBlockZ();
		// Centres further than this from the chunk middle cannot reach the chunk. With a radius of
		// 3 the limit is 22 blocks.
		final double maxDelta = 16.0 + horizontalRadius * 2.0;

		if (Math.abs(x - centerX) > maxDelta || Math.abs(z - centerZ) > maxDelta) {
			return false;
		}

		final int chunkMinX = chunkPos.getMinBlockX();
		final int chunkMinZ = chunkPos.getMinBlockZ();
		// The low side reaches one extra block, and the result is clamped to the chunk-local range
		// 0..15.
		final int minXIndex = Math.max(Mth.floor(x - horizontalRadius) - chunkMinX - 1, 0);
		final int maxXIndex = Math.min(Mth.floor(x + horizontalRadius) - chunkMinX, 15);
		// One block of margin on each side, clamped to the carvable span.
		final int lowY = Math.max(Mth.floor(y - verticalRadius) - 1, this.minY);
		final int highY = Math.min(Mth.floor(y + verticalRadius) + 1, this.maxY);
		final int minZIndex = Math.max(Mth.floor(z - horizontalRadius) - chunkMinZ - 1, 0);
		final int maxZIndex = Math.min(Mth.floor(z + horizontalRadius) - chunkMinZ, 15);
		final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		final BlockPos.MutableBlockPos helper = new BlockPos.MutableBlockPos();
		boolean changed = false;

		for (int bx = minXIndex; bx <= maxXIndex; bx++) {
			final int worldX = chunkPos.getBlockX(bx);
			// Horizontal distance from the block centre, in units of the radius.
			final double dx = (worldX + 0.5 - x) / horizontalRadius;

			for (int bz = minZIndex; bz <= maxZIndex; bz++) {
				final int worldZ = chunkPos.getBlockZ(bz);
				final double dz = (worldZ + 0.5 - z) / horizontalRadius;

				// Columns outside the horizontal ellipse are skipped.
				if (dx * dx + dz * dz >= 1.0) continue;

				boolean foundTop = false;

				// Runs top-down, so foundTop is already set when the lower cells below a top block
				// are cut. The strict > means lowY itself is never visited.
				for (int by = highY; by > lowY; by--) {
					final double dy = (by - 0.5 - y) / verticalRadius;

					if (checker.shouldSkip(dx, dy, dz, by) || this.get(bx, by, bz)) continue;

					// Cells are marked before the filter is checked. A cell the filter rejects
					// therefore stays visited, and neither later ellipsoids nor
					// unvisitedNativeCuts return it.
					this.set(bx, by, bz);

					if (!this.accepts(bx, by, bz)) continue;

					pos.set(worldX, by, worldZ);

					final BlockState state = this.chunk.getBlockState(pos);
					final boolean cut;

					if (configuration instanceof CelestialCaveConfiguration cave) {
						// Checked before the replaceable test, so a top block that is not cut
						// still enables resurfacing further down.
						if (state.is(cave.top)) foundTop = true;
						if (!state.is(cave.replaceable)) continue;
						cut = true;

						final BlockState cutState = by <= cave.lavaLevel.resolveY(this)
							? cave.lava
							: Blocks.AIR.defaultBlockState();
						this.chunk.setBlockState(pos, cutState);

						if (!cutState.getFluidState().isEmpty()) {
							// Fluid placed during carving is marked so it is processed after
							// generation.
							this.chunk.markPosForPostProcessing(pos);
						}

						helper.setWithOffset(pos, Direction.DOWN);
						// A cave re-tops the filler directly below a cut with the biome's surface
						// material, but only once a top block has been seen above in this column.
						if (foundTop && this.chunk.getBlockState(helper).is(cave.filler)) {
							final var topMaterial = this.topMaterial(this.biomeGetter, this.chunk, helper, false);

							if (topMaterial.isPresent()) {
								this.chunk.setBlockState(helper, topMaterial.get());
							}
						}
					}
					else if (configuration instanceof RootCarver.Configuration root) {
						if (state.is(root.top)) foundTop = true;
						if (!state.is(root.replaceable)) continue;
						cut = true;

						this.chunk.setBlockState(
							pos,
							by <= root.lavaLevel.resolveY(this) ? root.lavaFill : root.fill
						);

						// A root covers the filler directly above the cut instead, again only
						// after a top block has been seen.
						helper.setWithOffset(pos, Direction.UP);

						if (foundTop && this.chunk.getBlockState(helper).is(root.filler)) {
							this.chunk.setBlockState(helper, root.cover);
						}
					}
					else {
						throw new IllegalArgumentException(
							"No Space ellipsoid cut for " + configuration.getClass().getName()
						);
					}

					if (cut) changed = true;
				}
			}
		}

		return changed;
	}

	/**
	 * Whether water, or any fluid when {@code anyFluid} is set, lies on the
	 * boundary of the box around the ellipsoid within this chunk.
	 */
	public boolean shellHolds(final double x, final double y, final double z, final double horizontalRadius, final double verticalRadius, final boolean anyFluid) {
		final ChunkPos chunkPos = this.chunk.getPos();
		// The box reaches one block past the ellipsoid bounds on each side. Its upper X and Z
		// limits are exclusive and clamped to 16.
		final int minX = Math.max(Mth.floor(x - horizontalRadius) - chunkPos.getMinBlockX() - 1, 0);
		final int maxX = Math.min(Mth.floor(x + horizontalRadius) - chunkPos.getMinBlockX() + 1, 16);
		final int lowY = Math.max(Mth.floor(y - verticalRadius) - 1, this.minY);
		final int highY = Math.min(Mth.floor(y + verticalRadius) + 1, this.maxY);
		final int minZ = Math.max(Mth.floor(z - horizontalRadius) - chunkPos.getMinBlockZ() - 1, 0);
		final int maxZ = Math.min(Mth.floor(z + horizontalRadius) - chunkPos.getMinBlockZ() + 1, 16);
		final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		for (int bx = minX; bx < maxX; bx++) {
			for (int bz = minZ; bz < maxZ; bz++) {
				// Wall columns are checked at every height; interior columns are checked only on
				// the top and bottom layers.
				final boolean wall = bx == minX || bx == maxX - 1 || bz == minZ || bz == maxZ - 1;

				// The box runs one further layer beyond lowY and highY.
				for (int by = highY + 1; by >= lowY - 1; by--) {
					if (!wall && by != highY + 1 && by != lowY - 1) continue;
					pos.set(chunkPos.getBlockX(bx), by, chunkPos.getBlockZ(bz));
					final FluidState fluid = this.chunk.getFluidState(pos);

					if (anyFluid ? !fluid.isEmpty() : fluid.is(FluidTags.WATER)) return true;
				}
			}
		}

		return false;
	}
}
