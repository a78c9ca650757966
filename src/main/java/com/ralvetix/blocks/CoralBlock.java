/*
 * Coral plant block with a helper that finds the neighbouring solid block it rests on.
 */
package com.ralvetix.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class CoralBlock extends WaterPlantBlock {

    /**
     * Horizontal sides are checked first, so a coral with solid blocks to the north and below
     * reports NORTH.
     */
    private static final Direction[] SEARCH = new Direction[]{
        Direction.NORTH,
        Direction.SOUTH,
        Direction.WEST,
        Direction.EAST,
        Direction.UP,
        Direction.DOWN
    };

    public CoralBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    // First solid neighbour in SEARCH order, or DOWN if there is none.
    public static Direction attachment(BlockGetter level, BlockPos pos) {
        for(Direction dir : SEARCH) {
            if(level.getBlockState(pos.relative(dir)).isSolid()) return dir;
        }
        // A lone solid block below also gives DOWN, so callers cannot tell it apart from no
        // support.
        return Direction.DOWN;
    }
}
