/*
 * Scatters seagrass, glowgrass, tall plants and kelp on Laythe silt under still water near origin.
 * Each of 128 attempts picks a spot up to 7 blocks away horizontally and 3 vertically. The spot
 * must be a water source below seaLevel - 1 with silt beneath, and a roll of nextInt(7) then
 * chooses the plant. Returns true once any spot passes these checks, even if the tall plant or
 * kelp branch it chose then places nothing.
 */
package com.ralvetix.world.gen.feature;

import com.ralvetix.blocks.FloraBlocksSpace;
import com.ralvetix.blocks.KelpBlock;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.blocks.WaterPlantBlock;
import com.ralvetix.blocks.generic.TallPlantWaterBlock;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

public record WaterPlantFeature(int seaLevel) implements Feature {

    public static final MapCodec<WaterPlantFeature> CODEC =
            Codec.INT.fieldOf("sea_level").xmap(WaterPlantFeature::new, WaterPlantFeature::seaLevel);

    @Override
    public MapCodec<WaterPlantFeature> codec() {
        return CODEC;
    }

    @Override
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        RandomSource rand = random;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        boolean placed = false;

        for (int attempt = 0; attempt < 128; attempt++) {
            pos.set(
                    origin.getX() + rand.nextInt(8) - rand.nextInt(8),
                    origin.getY() + rand.nextInt(4) - rand.nextInt(4),
                    origin.getZ() + rand.nextInt(8) - rand.nextInt(8));

            int py = pos.getY();
            if (py >= this.seaLevel - 1 || !isStillWater(level.getBlockState(pos)) ||
                    !level.getBlockState(pos.below()).is(TerrainBlocksSpace.LAYTHE_SILT.get())) {
                continue;
            }

            // Weights: seagrass 3/7, glowgrass 1/7, tall plant 2/7, kelp 1/7.
            switch (rand.nextInt(7)) {
                case 0, 1, 2 -> level.setBlock(pos, ((WaterPlantBlock) FloraBlocksSpace.LAYTHE_SEAGRASS.get()).defaultBlockState(), Block.UPDATE_CLIENTS);
                case 3 -> level.setBlock(pos, ((WaterPlantBlock) FloraBlocksSpace.LAYTHE_GLOWGRASS.get()).defaultBlockState(), Block.UPDATE_CLIENTS);
                case 4, 5 -> {
                    // The tall plant needs a second water source above and py at most seaLevel -
                    // 3, so its upper half ends at or below seaLevel - 2.
                    if (py < this.seaLevel - 2 && isStillWater(level.getBlockState(pos.above()))) {
                        BlockState tall = ((TallPlantWaterBlock) FloraBlocksSpace.PLANT_TALL_LAYTHE.get()).defaultBlockState();
                        level.setBlock(pos, tall.setValue(DoublePlantBlock.HALF, DoubleBlockHalf.LOWER), Block.UPDATE_CLIENTS);
                        level.setBlock(pos.above(), tall.setValue(DoublePlantBlock.HALF, DoubleBlockHalf.UPPER), Block.UPDATE_CLIENTS);
                    }
                }
                default -> {
                    if (py < this.seaLevel - 4) {
                        // py < seaLevel - 4 keeps the bound at 3 or more, so nextInt never gets
                        // zero, and the top kelp block stays at or below seaLevel - 2. Example:
                        // seaLevel 63 and py 55 give bound min(8, 6) = 6, height 2..7, and kelp up
                        // to y 61.
                        int height = 2 + rand.nextInt(Math.min(8, this.seaLevel - py - 2));
                        BlockState kelp = ((KelpBlock) FloraBlocksSpace.LAYTHE_KELP.get()).defaultBlockState();
                        for (int h = 0; h < height; h++) {
                            // Growth stops at the first block that is not a water source, so kelp
                            // never replaces solid blocks or flowing water.
                            if (!isStillWater(level.getBlockState(pos.above(h)))) break;
                            level.setBlock(pos.above(h), kelp, Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }

            placed = true;
        }

        return placed;
    }

    private static boolean isStillWater(BlockState state) {
        // Only vanilla water source blocks count; flowing water, waterlogged blocks and plant
        // blocks are rejected.
        return state.is(Blocks.WATER) && state.getFluidState().isSource();
    }
}
