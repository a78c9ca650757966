/*
 * Pairs a plain block with LightningVolcanoBlockEntity through TickingEntityBlock. The block has
 * no state or behaviour of its own beyond creating that entity.
 */
package com.ralvetix.blocks;

import com.hbm.blocks.TickingEntityBlock;
import com.ralvetix.blockentity.deco.LightningVolcanoBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * The electric geysir of Eve's volcanoes. The block only carries LightningVolcanoBlockEntity,
 * which charges and strikes.
 */
public class VolcanoV2Block extends Block implements TickingEntityBlock {

    public VolcanoV2Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Always returns a new entity built from the position and state passed in, so each placed
        // block has its own.
        return new LightningVolcanoBlockEntity(pos, state);
    }
}
