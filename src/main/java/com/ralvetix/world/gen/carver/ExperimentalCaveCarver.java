/*
 * Starts cave systems in a chunk with the configured probability, then walks zero to fourteen
 * tunnels from random points in the source chunk. Each tunnel gets its own seeded random, moves
 * about one block per step along a drifting yaw and pitch, and cuts one ellipsoid per step through
 * the carving context. The shared skip checker keeps every cell at or below the floor fraction,
 * which leaves a flat floor. A tunnel stops as soon as canReach reports that it can no longer
 * touch the chunk being carved.
 */
package com.ralvetix.world.gen.carver;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.SectionPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.carver.WorldCarver;

/**
 * Winding caves walked step by step and cut as ellipsoids through
 * {@link TerrainCarving#carveEllipsoid}, so they never cut where water borders them. Each tunnel
 * draws its widths from the configuration's radius multipliers and gets a flat floor at its
 * floor level. {@link SurfaceCarving} cannot predict them.
 */
public record ExperimentalCaveCarver(CelestialCaveConfiguration configuration) implements TerrainCarver {

	/** The codec stores only the configuration. */
	public static final MapCodec<ExperimentalCaveCarver> CODEC = CelestialCaveConfiguration.CODEC.xmap(ExperimentalCaveCarver::new, ExperimentalCaveCarver::configuration);

	public MapCodec<ExperimentalCaveCarver> codec() {
		return CODEC;
	}

	@Override
	public boolean isStartChunk(RandomSource random) {
		// Because the test is <=, a probability of 1 always starts caves, and a probability of 0
		// still passes on the rare draw of exactly 0.
		return random.nextFloat() <= configuration.probability;
	}

	@Override
	public boolean carve(TerrainCarving context, RandomSource random, ChunkPos sourceChunkPos) {
		// The range is in sections and becomes blocks here; for example, a range of 4 gives 7
		// sections, which is 112 blocks.
		int maxDistance = SectionPos.sectionToBlockCoord(getRange() * 2 - 1);
		// 0 to 14 tunnels, skewed towards few
		int tunnels = random.nextInt(random.nextInt(random.nextInt(15) + 1) + 1);
		for(int i = 0; i < tunnels; i++) {
			double x = sourceChunkPos.getBlockX(random.nextInt(16));
			double y = configuration.y.sample(random, context);
			double z = sourceChunkPos.getBlockZ(random.nextInt(16));
			float yaw = random.nextFloat() * Mth.PI * 2F;
			// Pitch starts within plus or minus 0.125 radians, so tunnels begin nearly level.
			float pitch = (random.nextFloat() - 0.5F) / 4F;
			// Width falls in [0, 3) and sets how much the radius swells at the middle of the
			// tunnel.
			float width = random.nextFloat() * 2F + random.nextFloat();
			double horizontal = configuration.horizontalRadiusMultiplier.sample(random);
			// The vertical radius factor is the product of two samples, so the y scale stretches
			// or flattens every ellipsoid of this tunnel.
			double vertical = configuration.verticalRadiusMultiplier.sample(random) * configuration.yScale.sample(random);
			double floor = configuration.floorLevel.sample(random);
			// The length is cut back by less than a quarter; with 112 blocks, nextInt(28) gives 85
			// to 112 steps.
			int distance = maxDistance - random.nextInt(maxDistance / 4);
			// Seeding a fresh source from one outer draw means a tunnel's many step draws never
			// shift what the later tunnels get.
			tunnel(context, RandomSource.create(random.nextLong()), x, y, z, yaw, pitch, width, horizontal, vertical, floor, distance);
		}
		return true;
	}

	/**
	 * Advances the position first and then carves, so the starting point itself is never cut.
	 */
	private void tunnel(TerrainCarving context, RandomSource random, double x, double y, double z, float yaw, float pitch, float width, double horizontal, double vertical, double floor, int distance) {
		ChunkPos chunkPos = context.chunk.getPos();
		// cells below the floor level of the vertical radius stay, leaving a flat floor
		WorldCarver.CarveSkipChecker shape = (xd, yd, zd, by) -> yd <= floor || xd * xd + yd * yd + zd * zd >= 1.0;
		float yawChange = 0F;
		float pitchChange = 0F;
		for(int step = 0; step < distance; step++) {
			// The radius goes from 1.5 at both ends to 1.5 + width halfway; with width 2 at step
			// distance/2 it is 3.5.
			double radius = 1.5 + Mth.sin(Mth.PI * step / distance) * width;
			// Horizontal movement is scaled by cos(pitch), which keeps each step about one block
			// long in 3D.
			float cos = Mth.cos(pitch);
			x += Mth.cos(yaw) * cos;
			y += Mth.sin(pitch);
			z += Mth.sin(yaw) * cos;
			// Pitch is damped by 0.7 each step, which pulls the tunnel back toward level, and the
			// decaying change terms make the bends smooth.
			pitch *= 0.7F;
			pitch += pitchChange * 0.1F;
			yaw += yawChange * 0.1F;
			pitchChange *= 0.9F;
			yawChange *= 0.75F;
			pitchChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2F;
			yawChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4F;
			// About one step in four carves nothing, but the position and random draws have
			// already advanced, so the path is unchanged.
			if(random.nextInt(4) == 0) continue;
			// This ends the whole tunnel, not just the step, once it can no longer reach the
			// current chunk.
			if(!WorldCarver.canReach(chunkPos, x, z, step, distance, width)) return;
			context.carveEllipsoid(configuration, chunkPos, x, y, z, radius * horizontal, radius * vertical, shape);
		}
	}
}
