/*
 * A plain decorative block whose only behaviour is creating an OrreryBlockEntity at its position,
 * so any state or rendering lives in that entity.
 */
package com.ralvetix.blocks.generic;

import com.ralvetix.blockentity.deco.OrreryBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class OrreryBlock extends Block implements EntityBlock {
    public OrreryBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new OrreryBlockEntity(pos, state);
    }
}
