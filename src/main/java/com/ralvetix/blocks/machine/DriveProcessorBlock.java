/*
 * Core block of the Drive Processor multiblock: it creates a DriveProcessorBlockEntity for each
 * placed core, and caps declares power input with the FE option for the block entity type
 * registered as DRIVE_PROCESSOR_BE, so its energy capability applies to that entity type.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.ralvetix.blockentity.machine.DriveProcessorBlockEntity;
import com.ralvetix.blocks.RocketryBlocksSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/** Drive Processor multiblock core; takes power in. */
public class DriveProcessorBlock extends MultiblockCoreBlock implements TickingEntityBlock, CapabilityBlock {

    public DriveProcessorBlock(Properties properties) {
        super(properties);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DriveProcessorBlockEntity(pos, state);
    }

    @Override
    public MachineCaps caps() {
        return MachineCaps.of(RocketryBlocksSpace.DRIVE_PROCESSOR_BE).powerIn().fe();
    }
}
