/*
 * Defines an underwater plant by overriding two vanilla checks: the soil test accepts any solid
 * block, and the fluid state always reports water.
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
 * A plant that lives under water: its block always holds a water source, and it stands on any
 * solid block.
 */
public class WaterPlantBlock extends VegetationBlock {

    public WaterPlantBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Any solid state qualifies, whatever its block, while air, water or a non-solid plant
        // below fails.
        return state.isSolid();
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // Ignores the state and always reports water, so the block counts as holding a source even
        // where no water was placed.
        return Fluids.WATER.defaultFluidState();
    }
}
