/*
 * A multiblock core block that adds only one thing: it creates a StardarBlockEntity for each of
 * its states, and ticking comes through TickingEntityBlock.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.ralvetix.blockentity.machine.StardarBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class StardarBlock extends MultiblockCoreBlock implements TickingEntityBlock {

    public StardarBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Every state gets its own block entity instance.
        return new StardarBlockEntity(pos, state);
    }

}
