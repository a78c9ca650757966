/*
 * Core block of a multiblock converter that makes a DysonConverterHEBlockEntity and declares its
 * capabilities.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.ralvetix.blockentity.machine.DysonConverterHEBlockEntity;
import com.ralvetix.blocks.SkyBlockEntitiesSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class DysonConverterHEBlock extends MultiblockCoreBlock implements TickingEntityBlock, CapabilityBlock {
    public DysonConverterHEBlock(Properties p) { super(p); }

    @Override public @Nullable BlockEntity newBlockEntity(BlockPos p, BlockState s) { return new DysonConverterHEBlockEntity(p, s); }
    /**
     * Capabilities are tied to the DYSON_CONVERTER_HE block entity type and declare power output
     * exposed as FE.
     */
    @Override public MachineCaps caps() { return MachineCaps.of(SkyBlockEntitiesSpace.DYSON_CONVERTER_HE).powerOut().fe(); }
}
