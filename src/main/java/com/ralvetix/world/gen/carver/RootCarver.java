/*
 * Carves branching tunnel systems from a start chunk. carve picks a random number of systems, each
 * at a random point; one in four gets a round room and up to three extra tunnels. tunnel walks a
 * seeded, drifting path and carves an ellipsoid through the context at each kept step. A main
 * tunnel wider than 1 splits once at its branch step into two narrower side tunnels and stops.
 */
package com.ralvetix.world.gen.carver;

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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.carver.WorldCarver;

/**
 * Branching tunnels carved as a chain of {@link #ELLIPSOID} shapes.
 */
public class RootCarver implements TerrainCarver {
	/**
	 * Returns true for cells to skip, using offsets scaled by the radii: anything outside the unit
	 * sphere, and the lowest part where yd <= -0.7, which flattens the floor.
	 */
	private static final CarveSkipChecker ELLIPSOID = (xd, yd, zd, y) -> yd <= -0.7
		|| xd * xd + yd * yd + zd * zd >= 1.0;

	public static class Configuration extends CarvingSettings {
		public static final MapCodec<Configuration> CODEC = RecordCodecBuilder.mapCodec(
			i -> i.group(
				CarvingSettings.CODEC.forGetter(c -> c),
				BlockState.CODEC.fieldOf("fill").forGetter(c -> c.fill),
				BlockState.CODEC.fieldOf("lava_fill").forGetter(c -> c.lavaFill),
				RegistryCodecs.holderSet(Registries.BLOCK).fieldOf("top").forGetter(c -> c.top),
				RegistryCodecs.holderSet(Registries.BLOCK).fieldOf("filler").forGetter(c -> c.filler),
				BlockState.CODEC.fieldOf("cover").forGetter(c -> c.cover)
			).apply(i, Configuration::new));

		public final BlockState fill;
		public final BlockState lavaFill;
		public final HolderSet<Block> top;
		public final HolderSet<Block> filler;
		public final BlockState cover;

		public Configuration(CarvingSettings carver, BlockState fill, BlockState lavaFill, HolderSet<Block> top, HolderSet<Block> filler, BlockState cover) {
			super(carver.probability, carver.y, carver.yScale, carver.lavaLevel, carver.replaceable);
			this.fill = fill;
			this.lavaFill = lavaFill;
			this.top = top;
			this.filler = filler;
			this.cover = cover;
		}
	}

	public static final MapCodec<RootCarver> CODEC = Configuration.CODEC.xmap(RootCarver::new, c -> c.configuration);

	public final Configuration configuration;

	public RootCarver(Configuration configuration) {
		this.configuration = configuration;
	}

	public MapCodec<RootCarver> codec() {
		return CODEC;
	}

	@Override
	public boolean isStartChunk(RandomSource random) {
		// A chunk starts tunnels with chance equal to probability.
		return random.nextFloat() <= configuration.probability;
	}

	@Override
	public boolean carve(TerrainCarving context, RandomSource random, ChunkPos sourceChunkPos) {
		ChunkAccess chunk = context.chunk;
		Function<BlockPos, Holder<Biome>> biomeGetter = context.biomeGetter;
		TerrainCarving mask = context;
		int maxDistance = SectionPos.sectionToBlockCoord(getRange() * 2 - 1);
		// Three nested draws skew the count toward small values: it ranges from 0 to 14 and is
		// often 0.
		int caves = random.nextInt(random.nextInt(random.nextInt(15) + 1) + 1);

		for (int cave = 0; cave < caves; cave++) {
			double x = sourceChunkPos.getBlockX(random.nextInt(16));
			double y = configuration.y.sample(random, context);
			double z = sourceChunkPos.getBlockZ(random.nextInt(16));
			int tunnels = 1;
			if (random.nextInt(4) == 0) {
				// sin(PI/2) is 1, so the room radius is 1.5 plus 1 to 7, from 2.5 to 8.5 blocks;
				// its height scales by yScale.
				double radius = 1.5 + Mth.sin(Mth.PI * 0.5F) * (1.0F + random.nextFloat() * 6.0F);
				context.carveEllipsoid(configuration, chunk.getPos(), x + 1.0, y, z, radius, radius * configuration.yScale.sample(random), ELLIPSOID);
				tunnels += random.nextInt(4);
			}

			for (int i = 0; i < tunnels; i++) {
				float yaw = random.nextFloat() * (Mth.PI * 2F);
				float pitch = (random.nextFloat() - 0.5F) * 2.0F / 16.0F;
				// Width falls in [0, 1.5); one tunnel in ten is widened by a factor from 1 to 3.5.
				float width = random.nextFloat() * 0.5F + random.nextFloat();
				if (random.nextInt(10) == 0) {
					width *= random.nextFloat() * random.nextFloat() * 2.5F + 1.0F;
				}
				int distance = maxDistance - random.nextInt(maxDistance / 4);
				// Main tunnels start at step 0 with vertical radius 2.25 times the horizontal;
				// side branches use 1.0.
				tunnel(context, configuration, chunk, biomeGetter, random.nextLong(), x, y, z, width, yaw, pitch, 0, distance, 2.25, mask);
			}
		}
		return true;
	}

	private void tunnel(TerrainCarving context, Configuration configuration, ChunkAccess chunk, Function<BlockPos, Holder<Biome>> biomeGetter, long seed, double x, double y, double z, float width, float yaw, float pitch, int step, int distance, double heightFactor, TerrainCarving mask) {
		RandomSource random = RandomSource.create(seed);
		// The split step falls in [distance/4, 3 * distance/4).
		int branch = random.nextInt(distance / 2) + distance / 4;
		// One tunnel in six damps its pitch by 0.92 instead of 0.7 per step, so slopes last
		// longer.
		boolean steep = random.nextInt(6) == 0;
		float yawChange = 0.0F;
		float pitchChange = 0.0F;

		for (; step < distance; step++) {
			double radius = 1.5 + Mth.sin(Mth.PI * step / distance) * width;
			float cos = Mth.cos(pitch);
			x += Mth.cos(yaw) * cos;
			y += Mth.sin(pitch);
			z += Mth.sin(yaw) * cos;
			pitch *= steep ? 0.92F : 0.7F;
			pitch += pitchChange * 0.1F;
			yaw += yawChange * 0.1F;
			pitchChange *= 0.9F;
			yawChange *= 0.75F;
			pitchChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0F;
			yawChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0F;
			// Each branch continues from this step to the same end, turned 90 degrees left or
			// right with a third of the pitch. Branch widths are 0.5 to 0.75, below 1, so branches
			// never split again.
			if (step == branch && width > 1.0F) {
				// split into two narrower tunnels heading off to either side
				for (float side : new float[]{-1.0F, 1.0F}) {
					tunnel(context, configuration, chunk, biomeGetter, random.nextLong(), x, y, z, random.nextFloat() * 0.25F + 0.5F, yaw + side * (Mth.PI * 0.5F), pitch / 3.0F, step, distance, 1.0, mask);
				}
				return;
			} else if (random.nextInt(4) == 0) {
				// One step in four drifts without carving.
				continue;
			} else if (!WorldCarver.canReach(chunk.getPos(), x, z, step, distance, width)) {
				return;
			}
			context.carveEllipsoid(configuration, chunk.getPos(), x, y, z, radius, radius * heightFactor, ELLIPSOID);
		}
	}
}
