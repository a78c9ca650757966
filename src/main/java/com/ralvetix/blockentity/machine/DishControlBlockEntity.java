/*
 * Stores the position of a Stardar taken from a sensor item, plus a flag for whether that Stardar
 * holds a drive. tryLink checks that a StardarBlockEntity stands at the recorded position and
 * registers this console's position with it. setDisk is called from outside and acts only on a
 * change. The single sync unit carries the link and disk flags but not the position.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.items.ModDataComponents;
import com.hbm.packet.SyncUnitSchema;
import com.ralvetix.blocks.IndustryBlockEntitiesSpace;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * Console linked to a Stardar by a reactor sensor. It never ticks: the Stardar tells it whether a
 * drive is in, for the drive model on the desk.
 */
public class DishControlBlockEntity extends MachineBlockEntity implements SyncUnitSchema {

    public boolean isLinked;
    public boolean starDarHasDisk;
    /**
     * Stays BlockPos.ZERO until linked; isLinked, not this value, tells whether a link exists.
     */
    private BlockPos linked = BlockPos.ZERO;

    public DishControlBlockEntity(BlockPos pos, BlockState state) {
        super(IndustryBlockEntitiesSpace.DISH_CONTROL.get(), pos, state, 0);
    }

    /** Links the Stardar whose position the sensor recorded, if one stands there. */
    public void tryLink(ItemStack sensor) {
        BlockPos pos = sensor.get(ModDataComponents.REACTOR_POS.get());
        // With no recorded position, or no Stardar there, the console stays as it was.
        if (pos == null || !(level.getBlockEntity(pos) instanceof StardarBlockEntity stardar)) return;
        linked = pos;
        isLinked = true;
        stardar.addConsole(worldPosition);
        syncUnitsChanged(3, 1L);
        setChanged();
    }

    /** The linked Stardar, or null when it is gone. */
    public @Nullable StardarBlockEntity linkedStardar() {
        // Looked up again on every call, so a Stardar that is gone reads as null while isLinked
        // stays true.
        return isLinked && level.getBlockEntity(linked) instanceof StardarBlockEntity stardar ? stardar : null;
    }

    public void setDisk(boolean hasDisk) {
        // An unchanged value returns early, so repeated calls do nothing.
        if (starDarHasDisk == hasDisk) return;
        starDarHasDisk = hasDisk;
        syncUnitsChanged(3, 1L);
        networkPackNT(100);
        setChanged();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        isLinked = input.getBooleanOr("linked", false);
        // Saved as a single long and paired with the linked flag, which alone decides whether the
        // position is used.
        linked = BlockPos.of(input.getLongOr("stardar", 0L));
        starDarHasDisk = input.getBooleanOr("disk", false);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putBoolean("linked", isLinked);
        output.putLong("stardar", linked.asLong());
        output.putBoolean("disk", starDarHasDisk);
    }

    @Override
    public long syncUnitMask() { return 1L; }

    @Override
    public void writeSyncUnit(int unit, ByteBuf buf) {
        if (unit != 0) throw new IllegalArgumentException();
        buf.writeBoolean(isLinked);
        buf.writeBoolean(starDarHasDisk);
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf buf) {
        if (unit != 0) throw new IllegalArgumentException();
        isLinked = buf.readBoolean();
        starDarHasDisk = buf.readBoolean();
    }
}
