package com.ralvetix.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.lighting.ChunkSkyLightSources;
import net.minecraft.world.level.lighting.LightEngine;
import net.minecraft.world.phys.shapes.Shapes;

/**
 * Minecraft-API helpers for reading the sky-source column of a chunk.
 *
 * <p>Uses the chunk's sky-light source map where present; the full column scan
 * is the fallback for chunks without one.</p>
 */
public final class SkyColumns {

    private SkyColumns() {}

    /**
     * Lowest block y of the sky-source column at the given pos, or
     * {@link Integer#MIN_VALUE} if nothing in the column blocks sky light.
     */
    public static int lowestSourceY(ChunkAccess chunk, int x, int z) {
        // The source map is absent on some chunks, and those fall back to the column scan.
        ChunkSkyLightSources skyLight = chunk.getSkyLightSources();
        // x & 15 maps world coordinates to chunk-local 0..15, negatives included. For example, -1
        // & 15 = 15 and 17 & 15 = 1.
        return skyLight != null
                ? skyLight.getLowestSourceY(x & 15, z & 15)
                : scan(chunk, x, z);
    }

    /**
     * Walks the column downward and returns the y just above the first block that stops sky light.
     * Returns Integer.MIN_VALUE if none does.
     */
    public static int scan(ChunkAccess chunk, int x, int z) {
        int lx = x & 15;
        int lz = z & 15;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(lx, 0, lz);
        BlockState lower = Blocks.AIR.defaultBlockState();
        // Starts at the WORLD_SURFACE height and runs down to getMinY() inclusive.
        for (int y = chunk.getHeight(Heightmap.Types.WORLD_SURFACE, lx, lz); y >= chunk.getMinY(); y--) {
            BlockState upper = chunk.getBlockState(pos.setY(y));
            // Any dampening at all ends the source column at the block above.
            if (upper.getLightDampening() != 0) return y + 1;
            // Light also stops when the down face of the block above and the up face of this block
            // fully occlude each other. The first block is checked against air.
            if (Shapes.faceShapeOccludes(
                    LightEngine.getOcclusionShape(lower, Direction.DOWN),
                    LightEngine.getOcclusionShape(upper, Direction.UP))) {
                return y + 1;
            }
            // This block becomes the "above" neighbour for the next, lower y.
            lower = upper;
        }
        // The whole column passes sky light down to the minimum y.
        return Integer.MIN_VALUE;
    }
}
