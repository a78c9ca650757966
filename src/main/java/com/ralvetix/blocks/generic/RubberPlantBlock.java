/*
 * A plant block whose valid ground is set when it is constructed, through a BlockState predicate,
 * instead of a fixed block list.
 */
package com.ralvetix.blocks.generic;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockState;

public class RubberPlantBlock extends VegetationBlock {
    private final Predicate<BlockState> soil;

    public RubberPlantBlock(Properties properties, Predicate<BlockState> soil) {
        super(properties);
        this.soil = soil;
    }

    @Override
    protected boolean mayPlaceOn(BlockState blockState, BlockGetter blockGetter, BlockPos blockPos) {
        // VegetationBlock passes in the state of the block below, so placement and survival depend
        // only on whether that ground matches the predicate.
        return soil.test(blockState);
    }
}
