package com.ralvetix.world.feature;

import com.hbm.blocks.ModBlocks;
import com.hbm.entity.item.FallingBlockNTEntity;
import com.hbm.util.RegistryUtil;
import com.hbm.world.feature.FractalSimplexNoise;
import com.ralvetix.blocks.FloraBlocksSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Oil-crack generator: simplex-noise cracks that kill rubber flora, turn
 * rubber grass into rubber silt and let ground blocks above a removed block fall.
 */
public final class OilCrack {

    /**
     * Fixed seed, so the crack pattern is the same in every world regardless of world seed.
     */
    private static final FractalSimplexNoise CRACKS = new FractalSimplexNoise(73470L, 4);

    private OilCrack() {}

    /**
     * Makes count * 10 attempts scattered around (x, z). A count of zero or less does nothing.
     */
    public static void generateCrack(ServerLevel level, RandomSource rand, int x, int z, int width, int count) {
        // Throws if the "basalt" block is not registered.
        Block basaltOre = BuiltInRegistries.BLOCK.getOptional(RegistryUtil.id("basalt")).orElseThrow();

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        BlockPos.MutableBlockPos posDown = new BlockPos.MutableBlockPos();

        for (int t = 0; t < count * 10; ++t) {
            // Gaussian offset with standard deviation width, truncated toward zero. Roughly two
            // thirds of the points land within width blocks of the centre.
            int rX = x + (int) (rand.nextGaussian() * width);
            int rZ = z + (int) (rand.nextGaussian() * width);

            // Noise is sampled at quarter scale, so features span about four times as many blocks.
            // Only points where the noise reaches 0.9 or more are processed.
            boolean crack = CRACKS.get((double) (rX * 0.25), (double) (rZ * 0.25)) < 0.9d;
            if(crack) continue;

            // Checks the MOTION_BLOCKING height and the three y levels below it.
            int rY = level.getHeight(Heightmap.Types.MOTION_BLOCKING, rX, rZ);
            for(int y = rY; y > rY - 4; y--) {
                BlockState blockBelow = level.getBlockState(posDown.set(rX, y - 1, rZ));
                BlockState block = level.getBlockState(pos.set(rX, y, rZ));


                /* Kill rubber plants standing on solid ground */
                if(blockBelow.isRedstoneConductor(level, posDown)) {

                    // A plant's index in RUBBER_PLANT selects its dead variant.
                    for(int i = 0; i < FloraBlocksSpace.RUBBER_PLANT.length; i++) {
                        if(block.is(FloraBlocksSpace.RUBBER_PLANT[i].get()))
                            level.setBlock(pos, deadPlant(i).defaultBlockState(), 3);
                    }
                }

                /* Convert rubber grass to rubber silt */
                if(block.is(FloraBlocksSpace.RUBBER_GRASS.get())) {
                    level.setBlock(pos, TerrainBlocksSpace.RUBBER_SILT.get().defaultBlockState(), 3);
                    // Stops descending this column once grass has become silt.
                    break;
                }

                // For these ground blocks, the block underneath is removed. Only vinyl sand stays
                // in place afterwards.
                if(block.is(TerrainBlocksSpace.RUBBER_SILT.get()) || block.is(TerrainBlocksSpace.VINYL_SAND.get()) || block.is(ModBlocks.SELLAFIELD_SLAKED.get()) || block.is(basaltOre)) {

                    /* Stop at indestructible blocks */
                    if(blockBelow.getDestroySpeed(level, posDown) == -1) break;

                    /* Break the block below and make the ground fall */
                    level.setBlock(posDown, Blocks.AIR.defaultBlockState(), 3);

                    // pos is reused on every pass, so the falling block gets an immutable copy.
                    // The load check uses the crack centre, not this column.
                    if(!block.is(TerrainBlocksSpace.VINYL_SAND.get())) fall(level, x, z, pos.immutable(), block);
                    // At most one block per column is undermined.
                    break;
                }
            }
        }
    }

    /** Dead counterpart of the rubber plant variant. */
    private static Block deadPlant(int meta) {
        // 0 gives dead plant, 1 gives dead grass, and any other index gives dead flower.
        return switch(meta) {
            case 0 -> ModBlocks.PLANT_DEAD.get();
            case 1 -> ModBlocks.PLANT_DEAD_GRASS.get();
            default -> ModBlocks.PLANT_DEAD_FLOWER.get();
        };
    }

    /** Spawns a falling entity while the area is loaded, else sinks the block in place. */
    private static void fall(ServerLevel world, int x, int z, BlockPos pos, BlockState state) {
        // The area must be loaded across a 129 x 129 block square centred on the crack.
        int range = 64;

        // Check if the area is loaded
        if (!world.hasChunksAt(x - range, z - range, x + range, z + range)) {
            // Area is not fully loaded, so sink the blocks
            world.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            int y = pos.getY();
            // Sinks while the block below is free. For example, from y = 70 with 69 and 68 free
            // and 67 solid, the block lands at 68.
            while (y > world.getMinY() && FallingBlock.isFree(world.getBlockState(pos.atY(y - 1)))) {
                y--;
            }
            // If the block sank to the minimum y, it is not placed, so it simply disappears.
            if (y > world.getMinY()) {
                world.setBlock(pos.atY(y), state, 3);
            }
            return;
        }

        // Area is fully loaded, create a falling entity
        world.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);

        // The original spot was cleared first so that the entity falls into free space.
        FallingBlockNTEntity entity = FallingBlockNTEntity.fall(world, pos, state);
        // Turns off the entity's item drop.
        entity.dropItem = false;
    }
}
