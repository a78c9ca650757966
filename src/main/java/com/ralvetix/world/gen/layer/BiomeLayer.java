package com.ralvetix.world.gen.layer;

import com.hbm.world.WorldgenHash;

/**
 * A plane of biome ids. {@code area} is pure: same seed and same arguments give the same ids.
 *
 * <p>Combinators live in {@link BiomeLayers}.
 */
public interface BiomeLayer {
    /** {@code width} x {@code depth} ids, indexed {@code [z * width + x]}, starting at {@code (x, z)}. */
    int[] area(int x, int z, int width, int depth);

    /** Bounded position draw; {@code index} separates the draws made at one position. */
    static int draw(long worldSeed, int x, int z, int index, int bound) {
        // Layers are flat, so y is always 0; the index keeps several draws at one cell from
        // repeating the same number.
        return WorldgenHash.bounded(WorldgenHash.position(worldSeed, x, 0, z, index), bound);
    }
}
