/*
 * Grows branching coral on submerged silt near origin. Each of 16 attempts picks a spot up to 7
 * blocks away horizontally and 3 vertically. It keeps the spot only if it lies below seaLevel - 1,
 * holds water or an underwater plant or fluid block per isWaterMaterial, and sits on Laythe silt.
 * One chosen coral kind supplies both the block used for the base and stem and the coral placed
 * beside and on top of it. Returns true if at least one attempt passed the checks.
 */
package com.ralvetix.world.gen.feature;

import com.hbm.blocks.ModBlocks;
import com.ralvetix.blocks.CoralBlock;
import com.ralvetix.blocks.FloraBlocksSpace;
import com.ralvetix.blocks.KelpBlock;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.blocks.WaterPlantBlock;
import com.ralvetix.blocks.fluid.GenericFluidBlock;
import com.ralvetix.blocks.generic.TallPlantWaterBlock;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

public record WaterCoralFeature(int seaLevel) implements Feature {

    public static final MapCodec<WaterCoralFeature> CODEC =
            Codec.INT.fieldOf("sea_level").xmap(WaterCoralFeature::new, WaterCoralFeature::seaLevel);

    @Override
    public MapCodec<WaterCoralFeature> codec() {
        return CODEC;
    }

    @Override
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        RandomSource rand = random;
        int kinds = FloraBlocksSpace.Coral.values().length;
        boolean placed = false;

        for (int attempt = 0; attempt < 16; attempt++) {
            // nextInt(8) - nextInt(8) spans -7..7 and favours offsets near zero.
            int px = origin.getX() + rand.nextInt(8) - rand.nextInt(8);
            int py = origin.getY() + rand.nextInt(4) - rand.nextInt(4);
            int pz = origin.getZ() + rand.nextInt(8) - rand.nextInt(8);
            BlockPos at = new BlockPos(px, py, pz);
            if (py >= this.seaLevel - 1 || !isWaterMaterial(level.getBlockState(at)) ||
                    !level.getBlockState(at.below()).is(TerrainBlocksSpace.LAYTHE_SILT.get())) {
                continue;
            }

            // Adding 8 and taking the remainder rotates the index but keeps every kind equally
            // likely; with 5 kinds, draws 0..4 map to 3, 4, 0, 1, 2.
            int kind = (rand.nextInt(kinds) + 8) % kinds;
            BlockState block = FloraBlocksSpace.LAYTHE_CORAL_BLOCK[kind].get().defaultBlockState();
            BlockState coral = ((CoralBlock) FloraBlocksSpace.LAYTHE_CORAL[kind].get()).defaultBlockState();
            // The silt under the spot becomes a coral block that anchors the stem.
            level.setBlock(at.below(), block, Block.UPDATE_CLIENTS);

            int oy = 0;
            int ox = 0;
            int oz = 0;
            // Each level continues with probability 1/2, so stems average about one block and
            // reach at most 8. They also stop at seaLevel - 3, so the tip placed after the loop
            // stays at or below seaLevel - 2.
            for (; oy < 8 && py + oy <= this.seaLevel - 3; oy++) {
                if (rand.nextBoolean()) break;
                // Half the levels shift one block along X or Z, so the stem can wander sideways.
                if (rand.nextBoolean()) {
                    if (rand.nextBoolean()) ox += rand.nextBoolean() ? 1 : -1;
                    else oz += rand.nextBoolean() ? 1 : -1;
                }

                BlockPos stem = at.offset(ox, oy, oz);
                level.setBlock(stem, block, Block.UPDATE_CLIENTS);
                // Each side independently gets coral with probability 1/2, replacing whatever
                // block is there.
                if (rand.nextBoolean()) level.setBlock(stem.east(), coral, Block.UPDATE_CLIENTS);
                if (rand.nextBoolean()) level.setBlock(stem.west(), coral, Block.UPDATE_CLIENTS);
                if (rand.nextBoolean()) level.setBlock(stem.south(), coral, Block.UPDATE_CLIENTS);
                if (rand.nextBoolean()) level.setBlock(stem.north(), coral, Block.UPDATE_CLIENTS);
            }

            // The tip sits directly above the last stem block, or on the spot itself when the
            // first roll ends the loop, because the break comes before that level's shift,
            // placement and oy increment.
            level.setBlock(at.offset(ox, oy, oz), coral, Block.UPDATE_CLIENTS);
            placed = true;
        }

        return placed;
    }

    /**
     * Counts vanilla water, the listed plant and fluid block classes and two mod fluid blocks as
     * submerged, so coral may replace existing plants.
     */
    private static boolean isWaterMaterial(BlockState state) {
        Block block = state.getBlock();
        return state.is(Blocks.WATER)
                || block instanceof WaterPlantBlock
                || block instanceof KelpBlock
                || block instanceof TallPlantWaterBlock
                || block instanceof GenericFluidBlock
                || block == ModBlocks.SULFURIC_ACID_BLOCK.get()
                || block == ModBlocks.SCHRABIDIC_BLOCK.get();
    }
}
