/*
 * A single plain block that only creates a StationPropulsionCreativeBlockEntity at its position.
 * Unlike the multiblock cores in this package, it implements only EntityBlock and sets up no
 * ticker here.
 */
package com.ralvetix.blocks.machine;

import com.ralvetix.blockentity.machine.StationPropulsionCreativeBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class StationPropulsionCreativeBlock extends Block implements EntityBlock {

    public StationPropulsionCreativeBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed block gets a fresh block entity.
        return new StationPropulsionCreativeBlockEntity(pos, state);
    }

}
