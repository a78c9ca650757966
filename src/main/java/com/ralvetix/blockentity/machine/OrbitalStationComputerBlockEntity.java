/*
 * Block entity for a station's control computer. It finds the orbital station that owns this
 * block's x/z column and passes travel, naming and gravity requests to that station. It has an
 * inventory slot 0 for a drive. Each server tick copies whether that slot is filled into hasDrive
 * and then sends a network pack. The STATE sync unit carries that flag as one boolean, and reads
 * go back through the same change-tracking setter.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.packet.SyncUnitSchema;
import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.inventory.container.OrbitalStationComputerMenu;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class OrbitalStationComputerBlockEntity extends MachineBlockEntity implements MenuProvider, SyncUnitSchema {

    public boolean hasDrive;

    public OrbitalStationComputerBlockEntity(BlockPos pos, BlockState blockstate) {
        super(StationBlockEntitiesSpace.ORBITAL_STATION_COMPUTER.get(), pos, blockstate, 1);
    }

    public boolean travelTo(CelestialBody destination, ItemStack drive, List<Component> errors) {
        OrbitalStation station = OrbitalStation.getStationFromPosition(level, worldPosition.getX(), worldPosition.getZ());
        // Returns false without touching the slot when the station stays, so the drive is only
        // stored once a trip actually starts.
        if(!station.travelTo(destination, errors)) return false;
        setItem(0, drive);
        return true;
    }

    public boolean isTravelling() {
        OrbitalStation station = OrbitalStation.getStationFromPosition(level, worldPosition.getX(), worldPosition.getZ());
        // Any state other than ORBIT counts as travelling, so every non-orbit state of the station
        // reports true.
        return station.state != OrbitalStation.StationState.ORBIT;
    }

    public void tickServer() {
        // This runs every server tick, but the setter flags a change only when slot 0 switches
        // between empty and filled, so a steady slot marks nothing new.
        hbm$syncSet$OrbitalStationComputerBlockEntity$hasDrive(!inventory.get(0).isEmpty());
        networkPackNT(50);
    }

    public void setName(String name) {
        OrbitalStation station = OrbitalStation.getStationFromPosition(level, worldPosition.getX(), worldPosition.getZ());
        station.name = name;
    }

    public void setGravity(boolean state) {
        OrbitalStation station = OrbitalStation.getStationFromPosition(level, worldPosition.getX(), worldPosition.getZ());
        // The toggle gives only full gravity (1.0) or none (0.0), never a value in between.
        station.gravityMultiplier = state ? 1.0F : 0.0F;
    }

    @Override
    public Component getDisplayName() { return this.getName(); }

    @Override
    public AbstractContainerMenu createMenu(int pId, Inventory pPlayer, Player pPlayerEntity) {
        return new OrbitalStationComputerMenu(pId, pPlayer, this);
    }

    private static final int STATE = 0;

    @Override
    public long syncUnitMask() {
        // Keeps the parent's sync units and adds the lowest bit for this class's STATE unit.
        return super.syncUnitMask() | 1L;
    }

    @Override
    public void writeSyncUnit(int index, ByteBuf output) {
        // Only index STATE is handled here. Every other index goes to the parent, so the parent's
        // units keep being written.
        if (index == STATE) {
            output.writeBoolean(hasDrive);
            return;
        }
        super.writeSyncUnit(index, output);
    }

    @Override
    public void readSyncUnit(int index, ByteBuf input) {
        if (index == STATE) {
            // Reading through the setter means an incoming value equal to the current one changes
            // nothing.
            hbm$syncSet$OrbitalStationComputerBlockEntity$hasDrive(input.readBoolean());
            return;
        }
        super.readSyncUnit(index, input);
    }

    // marks the drive sync unit as changed only when the value actually differs
    public final void hbm$syncSet$OrbitalStationComputerBlockEntity$hasDrive(boolean value) {
        if (hasDrive == value) return;
        hasDrive = value;
        syncUnitsChanged(3, 1L);
    }
}
