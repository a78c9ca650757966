/*
 * Core block of the gas dock multiblock, which makes a GasDockBlockEntity, declares fluid input
 * and output for the GAS_DOCK type, and lists every tank of the dock in its look overlay.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.ralvetix.blockentity.machine.GasDockBlockEntity;
import com.ralvetix.blocks.StationBlockEntitiesSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class GasDockBlock extends MultiblockCoreBlock implements TickingEntityBlock, CapabilityBlock, LookOverlayProvider {
    public GasDockBlock(Properties props) { super(props); }

    @Override public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState st) { return new GasDockBlockEntity(pos, st); }

    @Override public MachineCaps caps() { return MachineCaps.of(StationBlockEntitiesSpace.GAS_DOCK).fluidIn().fluidOut(); }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        if (!(level.getBlockEntity(pos) instanceof GasDockBlockEntity dock)) return;
        info.title(getName());
        // One row per tank in array order; LookOverlay.flow is given false for tank 0 and true for
        // every later tank, and each row shows the client-side fluid name, the fill and the
        // capacity.
        for (int i = 0; i < dock.tanks.length; i++) {
            var tank = dock.tanks[i];
            info.row(LookOverlay.flow(i >= 1, Component.translatable("overlay.hbm.tank", NTMFluidProperties.clientName(tank.getTankType()), tank.getFill(), tank.getMaxFill())));
        }
    }
}
