/*
 * Builds raised rock plates separated by narrow cracks, laid out as a jittered Voronoi cell
 * pattern across the 16 by 16 columns starting at origin. For each column whose biome at startY is
 * in the configured set, place asks top for a plate height. top looks at a 5 by 5 neighbourhood of
 * cells, gets each cell's hash-derived centre from distance, and turns the gap between the nearest
 * and second nearest centres into a height above startY. Centres depend only on the seed and cell
 * coordinates, so neighbouring chunks compute the same pattern without sharing state.
 */
package com.ralvetix.world.gen.feature;

import com.hbm.world.NtmWorldgenFields;
import com.hbm.world.WorldgenHash;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.registries.codec.RegistryCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

public record VoronoiPlatesFeature(int cellSize, double crackSize, int startY, int thickness, double shapeExponent,
                                   BlockState rock, BlockState surface, BlockState fluid,
                                   HolderSet<Biome> biomes)
        implements Feature {

    /**
     * Hash of the feature identifier, mixed into the per-world seed to select the hash domain for
     * cell centres, both in place and in domainSeed.
     */
    private static final long CELLS = WorldgenHash.identifier(
            Identifier.fromNamespaceAndPath("ralvetix", "voronoi_plates"));

    /**
     * cell_size is limited to 1..256, which keeps the integer divisions in top away from zero, and
     * thickness is limited to 0..256; crack_size and shape_exponent have no range.
     */
    public static final MapCodec<VoronoiPlatesFeature> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.intRange(1, 256).fieldOf("cell_size")
                    .forGetter(VoronoiPlatesFeature::cellSize),
            Codec.DOUBLE.fieldOf("crack_size").forGetter(VoronoiPlatesFeature::crackSize),
            Codec.INT.fieldOf("start_y").forGetter(VoronoiPlatesFeature::startY),
            Codec.intRange(0, 256).fieldOf("thickness")
                    .forGetter(VoronoiPlatesFeature::thickness),
            Codec.DOUBLE.fieldOf("shape_exponent").forGetter(VoronoiPlatesFeature::shapeExponent),
            BlockState.CODEC.fieldOf("rock").forGetter(VoronoiPlatesFeature::rock),
            BlockState.CODEC.fieldOf("surface").forGetter(VoronoiPlatesFeature::surface),
            BlockState.CODEC.fieldOf("fluid").forGetter(VoronoiPlatesFeature::fluid),
            RegistryCodecs.holderSet(Registries.BIOME).fieldOf("biomes")
                    .forGetter(VoronoiPlatesFeature::biomes)
    ).apply(instance, VoronoiPlatesFeature::new));

    @Override
    public MapCodec<VoronoiPlatesFeature> codec() {
        return CODEC;
    }

    @Override
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        VoronoiPlatesFeature config = this;
        long seed = NtmWorldgenFields.get(level).domainSeed(CELLS);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        boolean placed = false;

        for (int x = origin.getX(); x < origin.getX() + 16; x++) {
            for (int z = origin.getZ(); z < origin.getZ() + 16; z++) {
                // The biome is sampled once per column at startY, so plates follow the biome
                // layout at that height only.
                if (!config.biomes().contains(level.getBiome(pos.set(x, config.startY(), z)))) continue;
                int top = top(config, seed, x, z);
                // Crack columns get nothing, and so do columns whose height truncates to zero
                // extra blocks.
                if (top <= config.startY()) continue;

                // Fills air or fluid from startY downward until the first other block, so the
                // plate rests on a filled column reaching the ground below it.
                for (int y = config.startY(); y >= level.getMinY(); y--) {
                    BlockState state = level.getBlockState(pos.set(x, y, z));
                    if (!state.isAir() && !state.is(config.fluid().getBlock())) break;
                    level.setBlock(pos, config.rock(), net.minecraft.world.level.block.Block.UPDATE_CLIENTS);
                }
                // Above startY, existing solid blocks are kept and only air or fluid is replaced,
                // up to top - 1 and no higher than the level's maximum Y.
                for (int y = config.startY() + 1; y < top && y <= level.getMaxY(); y++) {
                    BlockState state = level.getBlockState(pos.set(x, y, z));
                    if (!state.isAir() && !state.is(config.fluid().getBlock())) continue;
                    level.setBlock(pos, config.rock(), net.minecraft.world.level.block.Block.UPDATE_CLIENTS);
                }
                // Caps the column with the surface block at top - 1, overwriting the rock just
                // placed; with top = startY + 1 this replaces the rock at startY itself.
                level.setBlock(pos.set(x, top - 1, z), config.surface(), net.minecraft.world.level.block.Block.UPDATE_CLIENTS);
                placed = true;
            }
        }

        return placed;
    }

    /**
     * Derives a seed for the same cell domain from a world seed and dimension identifier, without
     * needing a level.
     */
    public static long domainSeed(long worldSeed, Identifier dimension) {
        return WorldgenHash.domainSeed(WorldgenHash.worldDimensionSeed(worldSeed, dimension), CELLS);
    }

    /**
     * Returns startY for crack columns and up to startY + thickness elsewhere. Example with
     * cellSize 32, crackSize 2, thickness 10, exponent 0.5: an edge of 10 gives alpha = 8 / 30 ≈
     * 0.267, whose square root is ≈ 0.516, so top = startY + 5; an edge of 32 or more clamps alpha
     * to 1 and gives startY + 10.
     */
    public static int top(VoronoiPlatesFeature config, long seed, int x, int z) {
        double nearest = Double.MAX_VALUE;
        double second = Double.MAX_VALUE;
        int cellX = x / config.cellSize();
        int cellZ = z / config.cellSize();
        // Two cells each way covers centres jittered into or out of the column's own cell.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                double distance = distance(seed, config.cellSize(), cellX + dx, cellZ + dz, x, z);
                if (distance < nearest) {
                    second = nearest;
                    nearest = distance;
                } else if (distance < second) {
                    second = distance;
                }
            }
        }
        // distance to the border between the two closest cells
        double edge = second - nearest;
        // Columns where the two nearest centres are nearly equidistant form the cracks.
        if (edge <= config.crackSize()) return config.startY();
        double alpha = Math.clamp((edge - config.crackSize()) / (config.cellSize() - config.crackSize()), 0.0, 1.0);
        return config.startY() + (int) (config.thickness() * Math.pow(alpha, config.shapeExponent()));
    }

    /**
     * The centre is the middle of the cell plus a hash offset per axis (channel 0 for X, 1 for Z),
     * shifted by -0.5 and scaled by cellSize; the result is the straight-line distance in the XZ
     * plane.
     */
    private static double distance(long seed, int cellSize, int cellX, int cellZ, int x, int z) {
        double offsetX = (WorldgenHash.unitDouble(WorldgenHash.position(seed, cellX, 0, cellZ, 0)) - 0.5) * cellSize;
        double offsetZ = (WorldgenHash.unitDouble(WorldgenHash.position(seed, cellX, 0, cellZ, 1)) - 0.5) * cellSize;
        double dx = x - (cellX * (double) cellSize + cellSize / 2.0 + offsetX);
        double dz = z - (cellZ * (double) cellSize + cellSize / 2.0 + offsetZ);
        return Math.sqrt(dx * dx + dz * dz);
    }
}
