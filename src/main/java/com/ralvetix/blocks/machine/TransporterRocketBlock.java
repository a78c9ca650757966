/*
 * Core block of the transporter rocket pad multiblock: it places a TransporterRocketBlockEntity
 * and declares fluid input, fluid output and item handling for it, with no power side.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.ralvetix.blockentity.machine.TransporterRocketBlockEntity;
import com.ralvetix.blocks.StationBlockEntitiesSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Core of the transporter rocket pad. Items and fluids go in to be sent and come out when
 * received, so it offers both directions.
 */
public class TransporterRocketBlock extends MultiblockCoreBlock implements TickingEntityBlock, CapabilityBlock {

    public TransporterRocketBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TransporterRocketBlockEntity(pos, state);
    }

    @Override
    public MachineCaps caps() {
        // No face test is attached here, unlike the HTRF4 core's orbit check, so these sides carry
        // no condition of their own.
        return MachineCaps.of(StationBlockEntitiesSpace.TRANSPORTER_ROCKET).fluidIn().fluidOut().items();
    }
}
