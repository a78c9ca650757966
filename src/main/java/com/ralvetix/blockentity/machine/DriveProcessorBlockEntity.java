/*
 * Runs a drive-processing machine: each server tick it charges from the battery slot, checks
 * power, the drive slot and the circuit tier to decide whether processing may go on, advances
 * progress and at the end marks the drive processed. Processing is switched on only through
 * setProcessing, and cloning is a separate one-shot action through cloneDrive. Every state change
 * goes through the hbm$syncSet setters, which flag sync unit 0 (power) or unit 1 (everything else)
 * for sending. Power, progress, status and lastTier are also saved, while hasDrive is recomputed
 * every tick.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.api.energymk2.ItemEnergyTransfer;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.ralvetix.blocks.RocketryBlocksSpace;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.inventory.container.DriveProcessorMenu;
import com.ralvetix.items.ComponentItemsSpace;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.items.weapon.MissilePartsSpace;

import io.netty.buffer.ByteBuf;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public class DriveProcessorBlockEntity extends MachineBlockEntity implements EnergyHandler, MenuProvider, SyncUnitSchema {

	/**
	 * Slot indices into the machine inventory; SLOT_COUNT is the inventory size passed to the
	 * superclass.
	 */
	public static final int SLOT_DRIVE = 0;
	public static final int SLOT_CLONE = 1;
	public static final int SLOT_CIRCUIT = 2;
	public static final int SLOT_BATTERY = 3;
	public static final int SLOT_COUNT = 4;

	/**
	 * Processing, starting and cloning all need at least 1,500 of the 2,000 capacity, and each
	 * processing tick costs CONSUMPTION. With no battery input, a full 2,000 drops to 1,800, 1,600
	 * and 1,400, then processing stops on the fourth tick and progress resets.
	 */
	public static final long MAX_POWER = 2_000;
	private static final long CONSUMPTION = 200;
	public static final int MAX_PROGRESS = 100;

	public long power = 0;
	public boolean isProcessing = false;
	public int progress = 0;
	public boolean hasDrive = false;
	public Status status;

	/**
	 * Circuit tier seen on the previous tick; a change resets status to NONE. It is saved so that
	 * a reload is not mistaken for a tier change.
	 */
	private int lastTier = 0;

	static {
		// status is bound to sync unit 1 so its value is tracked by the sync system
		SyncBindings.field(DriveProcessorBlockEntity.class, "status", 3, 2L);
	}

	public DriveProcessorBlockEntity(BlockPos pos, BlockState state) {
		super(RocketryBlocksSpace.DRIVE_PROCESSOR_BE.get(), pos, state, SLOT_COUNT);
		// status starts as null, so this setter always sees a change and binds the initial NONE
		// value.
		hbm$syncSet$DriveProcessorBlockEntity$status(Status.NONE);
	}

	@Override
	public void tickServer() {
		networkPackNT(15);

		// Tops up from the battery by at most the free capacity, for example 600 at power 1,400.
		// This runs before the power check below, so a battery can keep processing going.
		long charge = ItemEnergyTransfer.extract(this, SLOT_BATTERY, MAX_POWER - power, false);
		if (charge > 0) {
			hbm$syncSet$DriveProcessorBlockEntity$power(power + charge);
		}

		ItemStack drive = getItem(SLOT_DRIVE);
		boolean hasDrive = drive.getItem() instanceof VOTVdriveItem;
		int tier = processingTier();
		// Starts from the current flag: the checks below can only turn processing off, and turning
		// it on happens in processDrive.
		boolean processing = isProcessing;
		Status newStatus = status;

		if (power < 1_500) {
			processing = false;
			newStatus = Status.NO_POWER;
		} else if (!hasDrive) {
			processing = false;
			newStatus = Status.NONE;
		} else {
			int requiredTier = VOTVdriveItem.getProcessingTier(drive, CelestialBody.getBody(level));
			if (tier < requiredTier) {
				processing = false;
				newStatus = Status.LOW_TIER;
			}
		}

		// Swapping the circuit clears messages such as LOW_TIER or DONE; if processing continues
		// this tick, PROCESSING replaces NONE.
		if (lastTier != tier) {
			newStatus = Status.NONE;
		}

		// Progress is kept only while processing, and any tick without processing resets it to 0,
		// so an interrupted run starts over.
		int newProgress = 0;

		if (processing) {
			hbm$syncSet$DriveProcessorBlockEntity$power(power - CONSUMPTION);
			newStatus = Status.PROCESSING;
			newProgress = progress + 1;

			if (newProgress >= MAX_PROGRESS) {
				newProgress = 0;
				processing = false;

				// The drive stack is changed in place, so setChanged marks the entity for saving.
				VOTVdriveItem.setProcessed(drive, true);
				setChanged();
				newStatus = Status.DONE;
			}
		}

		// Each field is pushed only when it differs, so sync units are flagged only on real
		// changes; lastTier is plain state and is never synced.
		if (isProcessing != processing) hbm$syncSet$DriveProcessorBlockEntity$isProcessing(processing);
		if (progress != newProgress) hbm$syncSet$DriveProcessorBlockEntity$progress(newProgress);
		if (status != newStatus) hbm$syncSet$DriveProcessorBlockEntity$status(newStatus);
		if (this.hasDrive != hasDrive) hbm$syncSet$DriveProcessorBlockEntity$hasDrive(hasDrive);
		lastTier = tier;
	}

	/**
	 * Maps the circuit slot to tier 1, 2 or 3 by exact item; an empty slot or any other item gives
	 * 0.
	 */
	private int processingTier() {
		ItemStack chip = getItem(SLOT_CIRCUIT);
		if (chip.is(ComponentItemsSpace.CIRCUIT_PROCESST1.get())) return 1;
		if (chip.is(ComponentItemsSpace.CIRCUIT_PROCESST2.get())) return 2;
		if (chip.is(ComponentItemsSpace.CIRCUIT_PROCESST3.get())) return 3;
		return 0;
	}

	public void setProcessing(boolean bool) {
		processDrive(bool);
		setChanged();
	}

	public void cloneDrive() {
		cloneDriveInternal();
		setChanged();
	}

	/**
	 * Stopping always succeeds. Starting needs power of at least 1,500, an unprocessed drive and a
	 * circuit tier at or above the drive's required tier; otherwise the call does nothing and
	 * leaves status as it is.
	 */
	private void processDrive(boolean start) {
		if (!start) {
			hbm$syncSet$DriveProcessorBlockEntity$isProcessing(false);
			return;
		}
		if (power < 1_500) return;

		ItemStack drive = getItem(SLOT_DRIVE);
		if (!(drive.getItem() instanceof VOTVdriveItem) || VOTVdriveItem.getProcessed(drive)) return;

		int tier = processingTier();
		int requiredTier = VOTVdriveItem.getProcessingTier(drive, CelestialBody.getBody(level));

		if (tier >= requiredTier) hbm$syncSet$DriveProcessorBlockEntity$isProcessing(true);
	}

	/**
	 * Checks power but does not spend it. The drive is marked copied before copy() is called, so
	 * whatever markCopied records is carried into the clone, which replaces the hard drive in the
	 * clone slot.
	 */
	private void cloneDriveInternal() {
		if (power < 1_500) return;

		ItemStack drive = getItem(SLOT_DRIVE);
		if (!(drive.getItem() instanceof VOTVdriveItem)) return;

		if (!getItem(SLOT_CLONE).is(MissilePartsSpace.HARD_DRIVE.get())) {
			hbm$syncSet$DriveProcessorBlockEntity$status(Status.NO_TARGET);
			return;
		}

		VOTVdriveItem.markCopied(drive);
		setItem(SLOT_CLONE, drive.copy());
		hbm$syncSet$DriveProcessorBlockEntity$status(Status.CLONED);
	}

	@Override
	public int getMaxStackSize() {
		return 1;
	}

	@Override
	public long getPower() {
		return power;
	}

	@Override
	public void setPower(long power) {
		hbm$syncSet$DriveProcessorBlockEntity$power(power);
	}

	@Override
	public long getMaxPower() {
		return MAX_POWER;
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		hbm$syncSet$DriveProcessorBlockEntity$power(input.getLongOr("power", 0L));
		hbm$syncSet$DriveProcessorBlockEntity$isProcessing(input.getBooleanOr("isProcessing", false));
		hbm$syncSet$DriveProcessorBlockEntity$progress(input.getIntOr("progress", 0));
		// valueOf throws if a saved name no longer matches a constant, so renaming Status
		// constants breaks existing saves.
		hbm$syncSet$DriveProcessorBlockEntity$status(Status.valueOf(input.getStringOr("status", Status.NONE.name())));
		lastTier = input.getIntOr("lastTier", 0);
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		output.putLong("power", power);
		output.putBoolean("isProcessing", isProcessing);
		output.putInt("progress", progress);
		output.putString("status", status.name());
		output.putInt("lastTier", lastTier);
	}

	@Override
	public Component getDisplayName() {
		return getName();
	}

	@Override
	public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
		return new DriveProcessorMenu(containerId, playerInventory, this);
	}

	@Override
	public long syncUnitMask() {
		return 3L;
	}

	/**
	 * Unit 0 carries power alone and unit 1 carries the four display fields. readSyncUnit must
	 * read them in this order, and status travels as its ordinal byte, so reordering Status
	 * changes what clients decode.
	 */
	@Override
	public void writeSyncUnit(int unit, ByteBuf output) {
		switch (unit) {
			case 0 -> output.writeLong(power);
			case 1 -> {
				output.writeBoolean(isProcessing);
				output.writeInt(progress);
				output.writeBoolean(hasDrive);
				output.writeByte(status.ordinal());
			}
			default -> throw new IllegalArgumentException();
		}
	}

	@Override
	public void readSyncUnit(int unit, ByteBuf input) {
		switch (unit) {
			case 0 -> hbm$syncSet$DriveProcessorBlockEntity$power(input.readLong());
			case 1 -> {
				hbm$syncSet$DriveProcessorBlockEntity$isProcessing(input.readBoolean());
				hbm$syncSet$DriveProcessorBlockEntity$progress(input.readInt());
				hbm$syncSet$DriveProcessorBlockEntity$hasDrive(input.readBoolean());
				hbm$syncSet$DriveProcessorBlockEntity$status(Status.values()[input.readByte()]);
			}
			default -> throw new IllegalArgumentException();
		}
	}

	public final void hbm$syncSet$DriveProcessorBlockEntity$power(long next) {
		if (power != next) {
			power = next;
			syncUnitsChanged(3, 1L);
		}
	}

	public final void hbm$syncSet$DriveProcessorBlockEntity$isProcessing(boolean next) {
		if (isProcessing != next) {
			isProcessing = next;
			syncUnitsChanged(3, 2L);
		}
	}

	public final void hbm$syncSet$DriveProcessorBlockEntity$progress(int next) {
		if (progress != next) {
			progress = next;
			syncUnitsChanged(3, 2L);
		}
	}

	public final void hbm$syncSet$DriveProcessorBlockEntity$hasDrive(boolean next) {
		if (hasDrive != next) {
			hasDrive = next;
			syncUnitsChanged(3, 2L);
		}
	}

	/**
	 * Besides flagging unit 1, moves the sync binding from the old value to the new one when this
	 * entity is bound.
	 */
	public final void hbm$syncSet$DriveProcessorBlockEntity$status(Status next) {
		if (status != next) {
			boolean bound = syncBound();
			if (bound) {
				SyncBindings.unbind(this, status);
			}
			status = next;
			if (bound) {
				bindSyncValue(next, 3, 2L);
			}
			syncUnitsChanged(3, 2L);
		}
	}

	public enum Status {

		NONE(null),
		NO_POWER("noPower", ChatFormatting.RED),
		LOW_TIER("lowTier", ChatFormatting.RED),
		PROCESSING("processing", ChatFormatting.GREEN, ChatFormatting.ITALIC),
		DONE("done", ChatFormatting.GREEN),
		NO_TARGET("noTarget", ChatFormatting.RED),
		CLONED("cloned", ChatFormatting.GREEN);

		private final @Nullable String key;
		private final ChatFormatting[] style;

		Status(@Nullable String key, ChatFormatting... style) {
			this.key = key;
			this.style = style;
		}

		/**
		 * NONE has no key and renders as empty text; every other constant resolves
		 * desc.gui.driveProcessor.<key> with its formatting.
		 */
		public Component text() {
			return key == null ? Component.empty() : Component.translatable("desc.gui.driveProcessor." + key).withStyle(style);
		}
	}
}
