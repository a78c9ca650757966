/*
 * Core block of the xenon ion thruster multiblock: it places a XenonThrusterBlockEntity and
 * declares power input, native and as FE, together with fluid input.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.ralvetix.blockentity.machine.XenonThrusterBlockEntity;
import com.ralvetix.blocks.StationBlockEntitiesSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Core of the xenon ion thruster: it takes power and xenon in.
 */
public class XenonThrusterBlock extends MultiblockCoreBlock implements TickingEntityBlock, CapabilityBlock {

    public XenonThrusterBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new XenonThrusterBlockEntity(pos, state);
    }

    @Override
    public MachineCaps caps() {
        // Unlike the HTRF4 core, no face test is attached, so these inputs do not depend on orbit
        // here.
        return MachineCaps.of(StationBlockEntitiesSpace.XENON_THRUSTER).powerIn().fluidIn().fe();
    }
}
