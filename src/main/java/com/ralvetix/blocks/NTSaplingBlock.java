/*
 * Wraps the vanilla sapling and passes the grower straight to it. Only the soil test is
 * overridden, so growth, ticking and bone meal are left to SaplingBlock.
 */
package com.ralvetix.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A sapling of the Tekto trees. It grows through its grower like any sapling, but only takes
 * root where the tree itself can stand: on rubber grass or rubber silt.
 */
public class NTSaplingBlock extends SaplingBlock {

    public NTSaplingBlock(TreeGrower grower, BlockBehaviour.Properties properties) {
        super(grower, properties);
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Both soils are read through their handles on each check, and any state of either block
        // is accepted; other ground, vanilla dirt and grass included, fails.
        return state.is(FloraBlocksSpace.RUBBER_GRASS.get()) || state.is(TerrainBlocksSpace.RUBBER_SILT.get());
    }
}
