/*
 * Keeps one flag across ticks and saves: the first server tick that finds the despawn setting on
 * books the block's scheduled tick, and the saved flag stops a reload from booking a second one.
 */
package com.ralvetix.blockentity.bomb;

import com.hbm.blockentity.MachineBlockEntity;
import com.ralvetix.blocks.RocketryBlocksSpace;
import com.ralvetix.data.SpaceData;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A landed combat pod. With the despawn setting on, it books the block tick that clears the pod
 * DESPAWN_TICKS after landing; the booking is made once and survives saving.
 */
public class CombatDropPodBlockEntity extends MachineBlockEntity {

    /** Five minutes. */
    public static final int DESPAWN_TICKS = 6_000;

    /**
     * Becomes true once the tick is booked and never goes back to false.
     */
    private boolean scheduled;

    public CombatDropPodBlockEntity(BlockPos pos, BlockState state) {
        super(RocketryBlocksSpace.COMBAT_DROP_POD_BE.get(), pos, state, 0);
    }

    @Override
    public void tickServer() {
        // While the setting is off nothing is booked and the flag stays false, so switching it on
        // later starts the 6,000-tick wait from that tick.
        if (scheduled || !SpaceData.COMBAT_POD_DESPAWN.get()) return;
        level.scheduleTick(worldPosition, getBlockState().getBlock(), DESPAWN_TICKS);
        scheduled = true;
        // Marks the entity changed so the true flag is saved.
        setChanged();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        scheduled = input.getBooleanOr("scheduled", false);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putBoolean("scheduled", scheduled);
    }
}
