/*
 * Core block of the vacuum circuit assembler multiblock: it places a VacuumCircuitBlockEntity and
 * declares power input, taken natively and as FE, plus item access. This block does no air check
 * itself; it only links capabilities to its entity.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.ralvetix.blockentity.machine.VacuumCircuitBlockEntity;
import com.ralvetix.blocks.IndustryBlockEntitiesSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Core of the vacuum circuit assembler; it only runs where there is no air.
 */
public class VacuumCircuitBlock extends MultiblockCoreBlock implements TickingEntityBlock, CapabilityBlock {

    public VacuumCircuitBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // A new entity for each placed core; the assembler's slots and stored power belong to it.
        return new VacuumCircuitBlockEntity(pos, state);
    }

    @Override
    public MachineCaps caps() {
        // Power, also as FE, and items through the wafer, board and output slots.
        return MachineCaps.of(IndustryBlockEntitiesSpace.VACUUM_CIRCUIT).powerIn().items().fe();
    }
}
