/*
 * Antimatter bomb block that detonates when its position receives a redstone signal or when
 * trigger is called. neighborChanged calls trigger on the server whenever a neighbour update finds
 * the block powered. trigger detonates only if the NukeAntimatterBlockEntity reports itself
 * loaded, and leaves the blast itself to that block entity's explode.
 */
package com.ralvetix.blocks.bomb;

import com.hbm.blocks.machine.HorizontalMachineBlock;
import com.hbm.interfaces.TriggerHandler;
import com.hbm.interfaces.TriggerResult;
import com.ralvetix.blockentity.bomb.NukeAntimatterBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.redstone.Orientation;

import org.jspecify.annotations.Nullable;

public class NukeAntimatter extends HorizontalMachineBlock implements TriggerHandler {

    public NukeAntimatter(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new NukeAntimatterBlockEntity(pos, state);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, @Nullable Orientation orientation, boolean movedByPiston) {
        // The parent handles the update first; the redstone check runs afterwards.
        super.neighborChanged(state, level, pos, neighborBlock, orientation, movedByPiston);
        if (level.isClientSide()) return;
        // This runs on every neighbour update while the signal is present, not only when it first
        // turns on, so trigger is reached again on each such update.
        if (level.hasNeighborSignal(pos)) {
            trigger(level, pos, null);
        }
    }

    @Override
    public TriggerResult trigger(Level world, BlockPos pos, @Nullable Entity detonator) {
        // On the client nothing happens and NONE is returned.
        if (world.isClientSide()) return TriggerResult.NONE;

        if (world.getBlockEntity(pos) instanceof NukeAntimatterBlockEntity be) {
            // An unloaded bomb is left intact and reports MISSING_COMPONENT; when no matching
            // block entity exists at pos the result is NONE.
            if (!be.isLoaded()) return TriggerResult.MISSING_COMPONENT;
            be.explode();
            return TriggerResult.DETONATED;
        }
        return TriggerResult.NONE;
    }
}
