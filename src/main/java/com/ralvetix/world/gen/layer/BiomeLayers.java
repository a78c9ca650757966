package com.ralvetix.world.gen.layer;

import com.hbm.world.WorldgenHash;

/** Layer combinators and the river field. */
public final class BiomeLayers {
    /**
     * RiverMix counts a cell as flowing only when it equals RIVER, so any layer passed as its
     * rivers should give just these two values.
     */
    public static final int RIVER = 7, NO_RIVER = -1;

    private BiomeLayers() {}

    /**
     * The layer seed is mixed before it joins the world seed; two layers given the same layerSeed
     * draw the same numbers at every position.
     */
    private static long seed(long worldSeed, long layerSeed) {
        return WorldgenHash.domainSeed(worldSeed, WorldgenHash.mix(layerSeed));
    }

    /** Uniform pick from {@code ids} per cell. */
    public static BiomeLayer pick(long worldSeed, long layerSeed, int... ids) {
        return new Pick(seed(worldSeed, layerSeed), ids);
    }

    /** {@code rare} with a one-in-{@code oneIn} weight, otherwise {@code common} - on every cell. */
    public static BiomeLayer pick(long worldSeed, long layerSeed, int oneIn, int[] rare,
            int[] common) {
        return new PickRare(seed(worldSeed, layerSeed), oneIn, rare, common);
    }

    /** Doubles the resolution: each parent cell becomes a 2x2 block, the far corner by majority. */
    public static BiomeLayer zoom(long worldSeed, long layerSeed, BiomeLayer parent) {
        return new Zoom(seed(worldSeed, layerSeed), parent, false);
    }

    /** Like {@link #zoom}, but the far corner is any of the four. */
    public static BiomeLayer fuzzyZoom(long worldSeed, long layerSeed, BiomeLayer parent) {
        return new Zoom(seed(worldSeed, layerSeed), parent, true);
    }

    /** Evens out cells against their neighbours so they come in blobs. */
    public static BiomeLayer smooth(long worldSeed, long layerSeed, BiomeLayer parent) {
        return new Smooth(seed(worldSeed, layerSeed), parent);
    }

    /**
     * The river field: {@code NO_RIVER} where {@code parent}'s cell and its four neighbours agree,
     * {@code RIVER} elsewhere. Confine it with {@link #riverMix}.
     */
    public static BiomeLayer river(BiomeLayer parent) {
        return new River(parent);
    }

    /**
     * Replaces {@code biomes} with {@code river} wherever {@code rivers} has a river, except where
     * the biome is one of {@code exempt}.
     */
    public static BiomeLayer riverMix(BiomeLayer biomes, BiomeLayer rivers, int river,
            int... exempt) {
        return new RiverMix(biomes, rivers, river, exempt);
    }

    /**
     * Where a {@code from} cell has a {@code beside} cell among its four neighbours, it becomes
     * {@code to}.
     */
    public static BiomeLayer border(BiomeLayer parent, int from, int beside, int to) {
        return new Border(parent, from, beside, to);
    }

    /**
     * Each cell is swapped for {@code ids[draw(oneIn, ids.length)]} at a rate of one in {@code
     * oneIn}.
     */
    public static BiomeLayer diversify(long worldSeed, long layerSeed, BiomeLayer parent,
            int oneIn, int... ids) {
        return new Diversify(seed(worldSeed, layerSeed), parent, oneIn, ids);
    }

    /**
     * Every {@code from} cell whose four neighbours are {@code from} or {@code to} becomes {@code
     * to}.
     */
    public static BiomeLayer interior(BiomeLayer parent, int from, int to) {
        return new Interior(parent, from, to);
    }

    /** An {@code of} cell whose four diagonal neighbours are also {@code of} becomes {@code to}. */
    public static BiomeLayer enclosed(BiomeLayer parent, int of, int to) {
        return new Enclosed(parent, of, to);
    }

    /**
     * A {@code coast} cell stays coast only beside {@code island}, at one in 50, and otherwise turns
     * {@code ocean}; an {@code island} cell turns {@code coast} at one in three.
     */
    public static BiomeLayer islands(long worldSeed, long layerSeed,
            BiomeLayer parent, int island, int coast, int ocean) {
        return new Islands(seed(worldSeed, layerSeed), parent, island, coast, ocean);
    }

    /**
     * Each cell is drawn on its own from its position, with no regard to its neighbours.
     */
    public record Pick(long seed, int[] ids) implements BiomeLayer {
        @Override
        public int[] area(int x, int z, int width, int depth) {
            int[] out = new int[width * depth];
            for (int k = 0; k < depth; k++) {
                for (int i = 0; i < width; i++) {
                    out[i + k * width] =
                            ids[BiomeLayer.draw(seed, x + i, z + k, 0, ids.length)];
                }
            }
            return out;
        }
    }

    public record PickRare(long seed, int oneIn, int[] rare, int[] common) implements BiomeLayer {
        @Override
        public int[] area(int x, int z, int width, int depth) {
            int[] out = new int[width * depth];
            for (int k = 0; k < depth; k++) {
                for (int i = 0; i < width; i++) {
                    // Draw 0 chooses the list and draw 1 the entry in it, so the two choices are
                    // independent at each cell.
                    int[] from = BiomeLayer.draw(seed, x + i, z + k, 0, oneIn) == 0 ? rare : common;
                    out[i + k * width] =
                            from[BiomeLayer.draw(seed, x + i, z + k, 1, from.length)];
                }
            }
            return out;
        }
    }

    public record Zoom(long seed, BiomeLayer parent, boolean fuzzy) implements BiomeLayer {
        @Override
        public int[] area(int x, int z, int width, int depth) {
            // Zoom a parent area covering the request, then cut the request out of the zoomed
            // plane, offset by the parity of x and z.
            int px = x >> 1, pz = z >> 1;
            int pw = (width >> 1) + 2, pd = (depth >> 1) + 2;
            int[] in = parent.area(px, pz, pw, pd);

            // The last parent column and row serve only as right and lower neighbours, so they
            // produce no zoomed cells.
            int zw = (pw - 1) << 1;
            int[] zoomed = new int[zw * ((pd - 1) << 1)];
            for (int k = 0; k < pd - 1; k++) {
                int out = (k << 1) * zw;
                // a and below start at column 0 and take over right and corner after each step, so
                // each row walks the parent once.
                int a = in[k * pw], below = in[(k + 1) * pw];
                for (int i = 0; i < pw - 1; i++) {
                    // This parses as (i + px) << 1, the zoomed position of the block's top-left
                    // cell. Draws follow world position, so overlapping requests agree.
                    int cx = i + px << 1, cz = k + pz << 1;
                    int right = in[i + 1 + k * pw], corner = in[i + 1 + (k + 1) * pw];
                    zoomed[out] = a;
                    // Draw indices 0, 1 and 2 at the same block keep the bottom-left, top-right
                    // and far-corner choices independent.
                    zoomed[out + zw] = BiomeLayer.draw(seed, cx, cz, 0, 2) == 0 ? a : below;
                    zoomed[out + 1] = BiomeLayer.draw(seed, cx, cz, 1, 2) == 0 ? a : right;
                    zoomed[out + 1 + zw] =
                            fuzzy ? any(cx, cz, a, right, below, corner) : modeOrAny(cx, cz, a, right, below, corner);
                    out += 2;
                    a = right;
                    below = corner;
                }
            }

            int[] result = new int[width * depth];
            for (int row = 0; row < depth; row++) {
                // x & 1 and z & 1 give the parity, which is 1 for odd negatives as well, matching
                // the floored px and pz.
                System.arraycopy(zoomed, (row + (z & 1)) * zw + (x & 1), result, row * width, width);
            }
            return result;
        }

        /** The most frequent of the four, else a random one. */
        private int modeOrAny(int x, int z, int a, int b, int c, int d) {
            // Three equal values among b, c and d win even over a different a, so this check comes
            // before the ones on a.
            if (b == c && c == d) {
                return b;
            }
            if (a == b && a == c || a == b && a == d || a == c && a == d) {
                return a;
            }
            // a is paired with one other while the remaining two differ, so a 2-1-1 split goes to
            // the pair.
            if (a == b && c != d || a == c && b != d || a == d && b != c) {
                return a;
            }
            if (b == c && a != d || b == d && a != c) {
                return b;
            }
            if (c == d && a != b) {
                return c;
            }
            // This is reached on every 2-2 split and when all four differ; the far corner is then
            // drawn from the four.
            return any(x, z, a, b, c, d);
        }

        private int any(int x, int z, int a, int b, int c, int d) {
            return switch (BiomeLayer.draw(seed, x, z, 2, 4)) {
                case 0 -> a;
                case 1 -> b;
                case 2 -> c;
                default -> d;
            };
        }
    }

    /** Layers that read each cell's four neighbours from a parent area padded by one cell. */
    public sealed interface Neighbours extends BiomeLayer permits Smooth, River, Border, Interior, Islands {
        BiomeLayer parent();

        int cell(int x, int z, int centre, int left, int right, int up, int down);

        @Override
        default int[] area(int x, int z, int width, int depth) {
            // The parent area is one cell larger on every side, so each output cell has all four
            // neighbours. at maps (i, k) into that padded plane, and up is at z - 1.
            int span = width + 2;
            int[] in = parent().area(x - 1, z - 1, span, depth + 2);
            int[] out = new int[width * depth];
            for (int k = 0; k < depth; k++) {
                for (int i = 0; i < width; i++) {
                    int at = i + 1 + (k + 1) * span;
                    // Neighbours come from the parent and never from this output, so a changed
                    // cell does not affect its neighbours in the same pass.
                    out[i + k * width] = cell(x + i, z + k, in[at], in[at - 1], in[at + 1],
                            in[at - span], in[at + span]);
                }
            }
            return out;
        }
    }

    public record Smooth(long seed, BiomeLayer parent) implements Neighbours {
        @Override
        public int cell(int x, int z, int centre, int left, int right, int up, int down) {
            // When both pairs agree, the draw decides between them. Otherwise the up/down pair
            // wins over left/right, and with neither pair the centre stays.
            if (left == right && up == down) {
                return BiomeLayer.draw(seed, x, z, 0, 2) == 0 ? left : up;
            }
            if (up == down) {
                return up;
            }
            if (left == right) {
                return left;
            }
            return centre;
        }
    }

    public record River(BiomeLayer parent) implements Neighbours {
        @Override
        public int cell(int x, int z, int centre, int left, int right, int up, int down) {
            // The cells on both sides of a change in parent id each differ from a neighbour, so
            // every boundary becomes river on both sides.
            return centre == left && centre == right && centre == up && centre == down ? NO_RIVER
                    : RIVER;
        }
    }

    public record Border(BiomeLayer parent, int from, int beside, int to) implements Neighbours {
        @Override
        public int cell(int x, int z, int centre, int left, int right, int up, int down) {
            return centre == from
                    && (left == beside || right == beside || up == beside || down == beside)
                    ? to : centre;
        }
    }

    public record Diversify(long seed, BiomeLayer parent, int oneIn, int[] ids)
            implements BiomeLayer {
        @Override
        public int[] area(int x, int z, int width, int depth) {
            // This writes into the array the parent returns, so the parent must hand out a fresh
            // array on each call.
            int[] out = parent.area(x, z, width, depth);
            for (int k = 0; k < depth; k++) {
                for (int i = 0; i < width; i++) {
                    // Draw 0 decides whether to swap and draw 1 decides which id, independently.
                    if (BiomeLayer.draw(seed, x + i, z + k, 0, oneIn) == 0) {
                        out[i + k * width] =
                                ids[BiomeLayer.draw(seed, x + i, z + k, 1, ids.length)];
                    }
                }
            }
            return out;
        }
    }

    public record Interior(BiomeLayer parent, int from, int to) implements Neighbours {
        @Override
        public int cell(int x, int z, int centre, int left, int right, int up, int down) {
            if (centre != from) {
                return centre;
            }
            // Neighbours already equal to to count as matching, so a from cell touching a to
            // region still converts if nothing else borders it.
            for (int neighbour : new int[] {left, right, up, down}) {
                if (neighbour != from && neighbour != to) {
                    return centre;
                }
            }
            return to;
        }
    }

    public record Islands(long seed, BiomeLayer parent, int island, int coast, int ocean)
            implements Neighbours {
        @Override
        public int cell(int x, int z, int centre, int left, int right, int up, int down) {
            if (centre == coast) {
                boolean nextToLand = left == island || right == island
                        || up == island || down == island;
                // A coast cell with no island neighbour always turns ocean; the draw is made only
                // when an island neighbour is present.
                return nextToLand && BiomeLayer.draw(seed, x, z, 0, 50) == 0 ? coast : ocean;
            }
            if (centre == island) {
                return BiomeLayer.draw(seed, x, z, 0, 3) == 0 ? coast : island;
            }
            return centre;
        }
    }

    /** Puts {@code river} wherever {@code rivers} flows, unless the biome there is exempt. */
    public record RiverMix(BiomeLayer biomes, BiomeLayer rivers, int river, int[] exempt)
            implements BiomeLayer {
        @Override
        public int[] area(int x, int z, int width, int depth) {
            // Both arrays share the same indexing, and this one is written in place. With an empty
            // exempt, every flowing cell is replaced.
            int[] out = biomes.area(x, z, width, depth);
            int[] flow = rivers.area(x, z, width, depth);
            for (int i = 0; i < out.length; i++) {
                if (flow[i] == RIVER) {
                    boolean isExempt = false;
                    for (int kept : exempt) {
                        if (out[i] == kept) {
                            isExempt = true;
                            break;
                        }
                    }
                    if (!isExempt) {
                        out[i] = river;
                    }
                }
            }
            return out;
        }
    }

    public record Enclosed(BiomeLayer parent, int of, int to) implements BiomeLayer {
        @Override
        public int[] area(int x, int z, int width, int depth) {
            int span = width + 2;
            // This layer reads diagonals, which Neighbours does not pass to cell, so the padded
            // read is done here. The four orthogonal neighbours are not checked.
            int[] in = parent.area(x - 1, z - 1, span, depth + 2);
            int[] out = new int[width * depth];
            for (int k = 0; k < depth; k++) {
                for (int i = 0; i < width; i++) {
                    int centre = in[i + 1 + (k + 1) * span];
                    // in[i + k * span] is the cell at x - 1, z - 1; the others add 2 along x,
                    // along z, or both.
                    boolean enclosed = centre == of
                            && in[i + k * span] == of && in[i + 2 + k * span] == of
                            && in[i + (k + 2) * span] == of && in[i + 2 + (k + 2) * span] == of;
                    out[i + k * width] = enclosed ? to : centre;
                }
            }
            return out;
        }
    }
}
