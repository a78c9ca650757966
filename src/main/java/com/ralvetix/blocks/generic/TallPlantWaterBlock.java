/*
 * Reuses vanilla's two-block plant and changes only the fluid state it reports.
 */
package com.ralvetix.blocks.generic;

import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * A two-block plant under water; both halves hold a water source.
 */
public class TallPlantWaterBlock extends DoublePlantBlock {

    public TallPlantWaterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // Ignores the half property, so the upper and lower halves both report a water source,
        // even when placed out of water.
        return Fluids.WATER.defaultFluidState();
    }
}
