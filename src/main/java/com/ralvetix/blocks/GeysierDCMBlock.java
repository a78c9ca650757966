/*
 * Defines a block that creates a new GeysirDCMBlockEntity for each position, and it implements
 * TickingEntityBlock.
 */
package com.ralvetix.blocks;

import com.hbm.blocks.TickingEntityBlock;
import com.ralvetix.blockentity.deco.GeysirDCMBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class GeysierDCMBlock extends Block implements TickingEntityBlock {

    public GeysierDCMBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GeysirDCMBlockEntity(pos, state);
    }
}
