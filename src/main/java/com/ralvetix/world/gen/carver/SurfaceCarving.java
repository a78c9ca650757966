package com.ralvetix.world.gen.carver;

import net.minecraft.SharedConstants;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.chunk.CarverOutput;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.carver.WorldCarver;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * Predicts, without changing any block, whether the carvers around a chunk could cut
 * into its top surface. Carver types it does not know are treated as a possible cut.
 */
public final class SurfaceCarving {
	private SurfaceCarving() {
	}

	/**
	 * Whether any configured {@link CelestialCaveCarver} or {@link RavineCarver} could
	 * cut {@code chunk}'s top surface; {@code true} also for any other carver type.
	 *
	 * @param outline {@code outline[(x & 15) | ((z & 15) << 4)]} is the lowest free
	 *                block in that column
	 */
	public static boolean mayChange(Structure.GenerationContext context, ProtoChunk chunk, int[] outline) {
		// With carvers disabled, no change is predicted.
		if (SharedConstants.DEBUG_DISABLE_CARVERS) {
			return false;
		}
		// Any other generator type fails this cast.
		NoiseBasedChunkGenerator generator = (NoiseBasedChunkGenerator) context.chunkGenerator();
		WorldGenerationContext carving = new WorldGenerationContext(generator, chunk.getHeightAccessorForGeneration());
		BiomeResolver resolver = generator.getBiomeSource().createUncachedResolver(context.randomState());
		// The seed is a placeholder, because each carver reseeds this random below.
		WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
		CaveBounds bounds = new CaveBounds(carving, chunk.isUpgrading(), outline);
		ChunkPos at = chunk.getPos();

		// Carvers starting more than 8 chunks away are never considered.
		for (int dx = -8; dx <= 8; dx++) {
			for (int dz = -8; dz <= 8; dz++) {
				ChunkPos from = new ChunkPos(at.x() + dx, at.z() + dz);
				// The biome comes from the source chunk's minimum corner at y 0.
				Holder<Biome> biome = resolver.getNoiseBiome(QuartPos.fromBlock(from.getMinBlockX()), 0, QuartPos.fromBlock(from.getMinBlockZ()));
				int index = 0;
				for (Holder<WorldCarver> holder : generator.getBiomeGenerationSettings(biome).getCarvers()) {
					WorldCarver carver = holder.value();
					// Seeding uses the world seed plus the carver's list index. The prediction
					// follows the real path only if carving seeds the same way.
					random.setLargeFeatureSeed(context.seed() + index++, from.x(), from.z());
					if (!carver.isStartChunk(random)) {
						continue;
					}
					if (carver instanceof CelestialCaveCarver cave) {
						cave.configuration().geometry.carve(carving, random, at, from, bounds);
						// The flag is never reset, which is fine because it returns at once.
						if (bounds.touches) {
							return true;
						}
					} else if (carver instanceof RavineCarver ravine) {
						if (ravine.affectsSurface(carving, ravine.configuration, chunk, random, from, outline)) {
							return true;
						}
					} else {
						// An unknown carver type is counted as a possible cut.
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Whether a ravine step centred at {@code x, y, z} with horizontal radius {@code xz}
	 * and vertical radius {@code yv} could reach the lowest free block of any column.
	 */
	static boolean mayCut(WorldGenerationContext context, ChunkPos chunk, double x, double y, double z, double xz, double yv, int[] outline) {
		// The inclusive bound 15 covers the same cells as the exclusive 16 in the ravine cut, and
		// the Y bounds match it too.
		int minX = Math.max(Mth.floor(x - xz) - chunk.getMinBlockX() - 1, 0);
		int maxX = Math.min(Mth.floor(x + xz) - chunk.getMinBlockX() + 1, 15);
		int minZ = Math.max(Mth.floor(z - xz) - chunk.getMinBlockZ() - 1, 0);
		int maxZ = Math.min(Mth.floor(z + xz) - chunk.getMinBlockZ() + 1, 15);
		int minY = Math.max(Mth.floor(y - yv) - 1, context.getMinGenY() + 1);
		int maxY = Math.min(Mth.floor(y + yv) + 1, context.getMinGenY() + context.getGenDepth() - 8);

		for (int bz = minZ; bz <= maxZ; bz++) {
			for (int bx = minX; bx <= maxX; bx++) {
				int lowestFree = outline[bz * 16 + bx];
				// This holds when the top solid block (lowestFree - 1) lies in [minY, maxY]. The
				// horizontal shape is ignored, so the check errs toward true.
				if (lowestFree > minY && lowestFree <= maxY + 1) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A {@link CarverOutput} that carves nothing and only records whether a carved cell
	 * is the top solid block of its column.
	 */
	private static final class CaveBounds implements CarverOutput {
		private final int minY;
		private final int maxY;
		private final int[] outline;
		private boolean touches;

		private CaveBounds(WorldGenerationContext context, boolean isUpgrading, int[] outline) {
			this.minY = context.getMinGenY() + 1;
			// The top 7 layers are excluded unless the chunk is upgrading.
			this.maxY = context.getMinGenY() + context.getGenDepth() - 1 - (isUpgrading ? 0 : 7);
			this.outline = outline;
		}

		public int minY() {
			return minY;
		}

		public int maxY() {
			return maxY;
		}

		public void carve(int x, int y, int z) {
			int lowestFree = outline[z * 16 + x];
			// Only the column's top solid block counts, and Integer.MIN_VALUE entries never match.
			if (lowestFree != Integer.MIN_VALUE && lowestFree - 1 == y) {
				touches = true;
			}
		}
	}
}
