/*
 * Defines a kelp plant that always reports water as its fluid. It may rest on any solid block or
 * on another kelp block, which is what lets blocks stack into columns. The static isStem looks one
 * block up to tell a stem from the top of its column.
 */
package com.ralvetix.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * Laythe kelp: a column of one block, each holding a water source, standing on solid ground or
 * on more kelp. Every block but the top of its column is stem.
 */
public class KelpBlock extends VegetationBlock {

    public KelpBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** True when more of the same kelp grows on top of this block. */
    public static boolean isStem(BlockGetter level, BlockPos pos, BlockState state) {
        // Compares blocks, so state properties play no part; the topmost block of a column returns
        // false.
        return level.getBlockState(pos.above()).is(state.getBlock());
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // The instanceof test also accepts any KelpBlock subclass, not only this same block.
        return state.isSolid() || state.getBlock() instanceof KelpBlock;
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // Returns water's default state whatever the block state, so every kelp block reports a
        // water source.
        return Fluids.WATER.defaultFluidState();
    }
}
