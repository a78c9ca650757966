/*
 * Links two inventory items to a war satellite: each server tick it reads a frequency from the
 * chip slot and a destination from the drive slot, finds the satellite on that frequency, and
 * points it at the destination's celestial body. setTarget writes x/z coordinates onto the same
 * drive stack, so state passes between the two methods only through that item. The energy methods
 * report zero and keep nothing.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.items.SatelliteFrequencyProvider;
import com.hbm.saveddata.SatelliteSavedData;
import com.hbm.saveddata.satellites.Satellite;
import com.ralvetix.blocks.WarBlocksSpace;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.inventory.container.WarControllerMenu;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.saveddata.satellites.SatelliteWar;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class WarControllerBlockEntity extends MachineBlockEntity implements EnergyHandler, MenuProvider {

	/**
	 * Inventory indices read by tickServer and setTarget; the constructor gives the superclass a
	 * size of 4.
	 */
	public static final int SLOT_DRIVE = 1;
	public static final int SLOT_CHIP = 2;

	public WarControllerBlockEntity(BlockPos pos, BlockState state) {
		super(WarBlocksSpace.WAR_CONTROLLER_BE.get(), pos, state, 4);
	}

	/**
	 * Stops at once unless the drive slot holds a VOTVdriveItem. The satellite is looked up in the
	 * saved data for this block's x/z column, and level is cast to ServerLevel, so this may run
	 * only on the server. The target is left as it was when the destination has no body or when
	 * the satellite on the chip's frequency is missing or is not a SatelliteWar.
	 */
	public void tickServer() {
		int id = SatelliteFrequencyProvider.frequency(getItem(SLOT_CHIP));
		ItemStack drive = getItem(SLOT_DRIVE);

		if(!(drive.getItem() instanceof VOTVdriveItem)) return;

		@Nullable Satellite sat = SatelliteSavedData.at((ServerLevel) level, worldPosition.getX(), worldPosition.getZ()).getSatFromFreq(id);

		@Nullable CelestialBody body = VOTVdriveItem.getDestination(drive).body().getBody();
		if(body != null && sat instanceof SatelliteWar war)
			war.setTarget(body);

	}

	/**
	 * Edits the drive stack in place and then calls setChanged so the changed item is saved. With
	 * no drive in the slot the call does nothing.
	 */
	public void setTarget(int x, int z) {
		ItemStack drive = getItem(SLOT_DRIVE);
		if(!(drive.getItem() instanceof VOTVdriveItem)) return;
		VOTVdriveItem.setCoordinates(drive, x, z);
		setChanged();
	}

	@Override
	public long getPower() {
		return 0;
	}

	@Override
	public void setPower(long power) {}

	@Override
	public long getMaxPower() {
		return 0;
	}

	@Override public Component getDisplayName() {
		return this.getName();
	}

	@Override public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
		return new WarControllerMenu(containerId, playerInventory, this);
	}
}
