/*
 * A configurable tree feature that grows a straight log trunk on rubber grass or rubber silt, tops
 * it with an ellipsoid of leaves and can hang vines under those leaves. `place` checks the height
 * limits and the ground block, then places blocks in order: logs, then leaves, then vines. Every
 * placed position goes into the logs, leaves or vines set. Those sets then bound the box in which
 * leaf distances and edge shapes are refreshed.
 */
package com.ralvetix.dim.tekto;

import com.google.common.collect.Iterables;
import com.ralvetix.blocks.FloraBlocksSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.TreeFeature;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

// this tree feature is hardcoded for tekto, do not expect it to work outside of tekto
public record TTree(int offset, int smallest, int tallest, int xz, int y, boolean vines, BlockState log, BlockState leaves) implements Feature {

    public static final MapCodec<TTree> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
        Codec.INT.fieldOf("offset").forGetter(f -> f.offset),
        ExtraCodecs.POSITIVE_INT.fieldOf("smallest").forGetter(f -> f.smallest),
        ExtraCodecs.NON_NEGATIVE_INT.fieldOf("tallest").forGetter(f -> f.tallest),
        ExtraCodecs.POSITIVE_INT.fieldOf("xz").forGetter(f -> f.xz),
        ExtraCodecs.POSITIVE_INT.fieldOf("y").forGetter(f -> f.y),
        Codec.BOOL.fieldOf("vines").forGetter(f -> f.vines),
        BlockState.CODEC.fieldOf("log").forGetter(f -> f.log),
        BlockState.CODEC.fieldOf("leaves").forGetter(f -> f.leaves)
    ).apply(i, TTree::new));

    /**
     * Block update flags 1 | 2 | 16, the same mask vanilla tree features use.
     */
    private static final int TREE_UPDATE = 19;

    public MapCodec<TTree> codec() {
        return CODEC;
    }

    @Override
    public boolean place(WorldGenLevel generator, ChunkGenerator provider, RandomSource random, BlockPos pos) {
        final TTree cfg = this;
        final int x = pos.getX();
        final int y = pos.getY();
        final int z = pos.getZ();
        // Trunk height falls in [tallest, tallest + smallest - 1]; for example, smallest 3 and
        // tallest 5 give a height of 5 to 7. `smallest` must be positive for `nextInt`, which its
        // codec enforces.
        final int h = random.nextInt(cfg.smallest()) + cfg.tallest();

        // The tree is refused unless the trunk plus one block above it fits inside the world's
        // vertical range.
        if (y >= generator.getMinY() + 1 && y + h + 1 <= generator.getMaxY() + 1) {
            BlockState bsDown = generator.getBlockState(new BlockPos(x, y - 1, z));
            if (bsDown.is(FloraBlocksSpace.RUBBER_GRASS.get()) || bsDown.is(TerrainBlocksSpace.RUBBER_SILT.get())) {
                Set<BlockPos> logs = new HashSet<>();
                Set<BlockPos> leaves = new HashSet<>();
                Set<BlockPos> vines = new HashSet<>();
                final BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();

                for(int trunk = 0; trunk < h; ++trunk) {
                    // One mutable position is reused for every block, so an immutable copy is
                    // stored in each set.
                    generator.setBlock(mpos.set(x, y + trunk, z), cfg.log(), TREE_UPDATE);
                    logs.add(mpos.immutable());
                }

                // The leaf centre sits `offset` blocks below the trunk top; a negative offset
                // lifts it above the trunk.
                int leavesg = y + h - cfg.offset();
                for(int ly = -cfg.y(); ly <= cfg.y(); ly++) {
                    for(int lx = -cfg.xz(); lx <= cfg.xz(); lx++) {
                        for(int lz = -cfg.xz(); lz <= cfg.xz(); lz++) {
                            // This is the ellipsoid test, with radius xz horizontally and y
                            // vertically. For xz=2 and y=1, the offset (2,0,0) scores exactly 1
                            // and is kept, while (2,0,1) scores 1.25 and is skipped.
                            double sphere = Math.pow((double)lx / (double)cfg.xz(), 2) + Math.pow((double)ly / (double)cfg.y(), 2) + Math.pow((double)lz / (double)cfg.xz(), 2);
                            // Only air is replaced, so leaves never overwrite the trunk or the
                            // terrain. `setBlock` on the next line relies on `mpos` still holding
                            // this position.
                            if (sphere <= 1 && generator.getBlockState(mpos.set(x + lx, leavesg + ly, z + lz)).isAir()) {
                                generator.setBlock(mpos, cfg.leaves(), TREE_UPDATE);
                                leaves.add(mpos.immutable());
                                if (cfg.vines()) {
                                    hangVines(generator, random, x + lx, leavesg + ly, z + lz, vines);
                                }
                            }
                        }
                    }
                }

                // The box encloses every placed block. `updateLeaves` recomputes leaf distance
                // states from the log set inside it, and the edge update refreshes neighbours on
                // the box's boundary.
                BoundingBox.encapsulatingPositions(Iterables.concat(logs, leaves, vines)).ifPresent((box) ->
                        StructureTemplate.updateShapeAtEdge(generator, 3, TreeFeature.updateLeaves(generator, box, logs, vines, Set.of()), box.minX(), box.minY(), box.minZ()));
                return true;
            }
        }
        return false;
    }

    private static void hangVines(WorldGenLevel pLevel, RandomSource pRandom, int leafX, int leafY, int leafZ, Set<BlockPos> vines) {
        final BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
        // The four passes visit the leaf's four horizontal neighbours: i=0 gives x-1, i=1 gives
        // z-1, i=2 gives x+1 and i=3 gives z+1.
        for (int i = 0; i < 4; i++) {
            int x = leafX + (i % 2 == 0 ? i - 1 : 0);
            int z = leafZ + (i % 2 == 1 ? i - 2 : 0);
            // Each side has a 1 in 12 chance of starting a vine.
            if (pRandom.nextInt(12) == 0) {
                // The bound is drawn again on every pass, so the column ends at the first pass
                // where y reaches the fresh draw. It ends sooner at the first non-air block.
                for (int y = 0; y < pRandom.nextInt(15); y++) {
                    int y2 = leafY - y;
                    if (pLevel.getBlockState(mpos.set(x, y2, z)).isAir()) {
                        BlockState state = FloraBlocksSpace.VINYL_VINE.get().defaultBlockState();
                        // Each vine faces back toward the leaf it hangs from; a vine east of the
                        // leaf, for example, attaches on its west face.
                        if (x > leafX) {
                            state = state.setValue(VineBlock.WEST, true);
                        } else if (x < leafX) {
                            state = state.setValue(VineBlock.EAST, true);
                        } else if (z > leafZ) {
                            state = state.setValue(VineBlock.NORTH, true);
                        } else if (z < leafZ) {
                            state = state.setValue(VineBlock.SOUTH, true);
                        }

                        pLevel.setBlock(mpos, state, TREE_UPDATE);
                        vines.add(mpos.immutable());
                    } else {
                        break;
                    }
                }
            }
        }
    }
}
