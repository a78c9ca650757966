/*
 * Acts as the core block of a milk-reformer multiblock: it creates a MilkReformerBlockEntity and
 * declares the capabilities it exposes, which are power input, fluid input and output, items, and
 * FE. All of these are refused on the bottom side.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.ralvetix.blockentity.machine.MilkReformerBlockEntity;
import com.ralvetix.blocks.ModBlockEntitiesSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class MilkReformerBlock extends MultiblockCoreBlock implements TickingEntityBlock, CapabilityBlock {

    public MilkReformerBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MilkReformerBlockEntity(pos, state);
    }

    @Override
    public MachineCaps caps() {
        // Both predicates reject Direction.DOWN. The faces predicate checks the side directly,
        // while fluidFaces compares the side of each fluid face, so every other side stays open.
        return MachineCaps.of(ModBlockEntitiesSpace.MILK_REFORMER)
                .powerIn().fluidIn().fluidOut().items().fe()
                .faces(MilkReformerBlockEntity.class, (be, side) -> side != Direction.DOWN)
                .fluidFaces(MilkReformerBlockEntity.class, (be, face) -> face.side() != Direction.DOWN);
    }
}
