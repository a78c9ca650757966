/*
 * Core block of a multiblock converter whose only job here is to make a
 * DysonConverterTUBlockEntity. Unlike the other converter blocks, it implements the plain
 * EntityBlock interface rather than TickingEntityBlock.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.ralvetix.blockentity.machine.DysonConverterTUBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class DysonConverterTUBlock extends MultiblockCoreBlock implements EntityBlock {
    public DysonConverterTUBlock(Properties p) { super(p); }

    @Override public @Nullable BlockEntity newBlockEntity(BlockPos p, BlockState s) { return new DysonConverterTUBlockEntity(p, s); }
}
