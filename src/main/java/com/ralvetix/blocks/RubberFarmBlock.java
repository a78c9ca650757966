/*
 * Defines farmland whose shape stops one sixteenth short of a full block. It reverts to silt
 * through updateShape, which returns a different state when the block above becomes solid. None of
 * its methods reads water or schedules ticks.
 */
package com.ralvetix.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Tilled rubber grass, where paraffin grows. It needs no water. A solid block set on top of it
 * packs it back down into rubber silt.
 */
public class RubberFarmBlock extends Block {
    /**
     * Block.box works in sixteenths of a block, so 15 on the y axis leaves the top sixteenth open,
     * as vanilla farmland does.
     */
    private static final VoxelShape SHAPE = Block.box(0.0, 0.0, 0.0, 16.0, 15.0, 16.0);

    public RubberFarmBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
                                     Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // Only an update from the block above counts, and a new state returned here replaces this
        // block in place. For example, stone set on top swaps it for rubber silt's default state.
        // A block above that is not solid, or a change on any other side, leaves the state
        // unchanged.
        if (direction == Direction.UP && neighborState.isSolid()) {
            return TerrainBlocksSpace.RUBBER_SILT.get().defaultBlockState();
        }
        return state;
    }
}
