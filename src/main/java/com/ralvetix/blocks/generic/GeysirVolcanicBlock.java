/*
 * Pairs a plain block with GeysirSpaceBlockEntity through TickingEntityBlock; beyond creating that
 * entity it has no behaviour.
 */
package com.ralvetix.blocks.generic;

import com.hbm.blocks.TickingEntityBlock;
import com.ralvetix.blockentity.deco.GeysirSpaceBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * The volcanic geysir; it erupts through GeysirSpaceBlockEntity.
 */
public class GeysirVolcanicBlock extends Block implements TickingEntityBlock {

    public GeysirVolcanicBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Always a new entity for the position and state the game passes in; null is never
        // returned.
        return new GeysirSpaceBlockEntity(pos, state);
    }
}
