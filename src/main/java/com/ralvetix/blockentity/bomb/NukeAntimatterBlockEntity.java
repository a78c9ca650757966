/*
 * Runs an antimatter bomb with eight inventory slots, a tick countdown, a started flag and a core
 * flag. Each server tick refreshes core from the slots and disarms if a required item is missing.
 * While started, it counts down, pings once per second and detonates at zero. Timer, started and
 * core reach clients as sync units 0–2 through change-tracking setters. Only timer and started are
 * saved.
 */
package com.ralvetix.blockentity.bomb;

import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.inventory.material.MaterialShape;
import com.hbm.items.MaterialShapeRoster;
import com.hbm.items.ModItems;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.sound.ModSounds;
import com.hbm.sound.WorldSounds;
import com.ralvetix.blocks.BombBlocksSpace;
import com.ralvetix.entity.effect.TorexAntimatter;
import com.ralvetix.entity.logic.AntimatterBlastEntity;
import com.ralvetix.inventory.container.NukeAntimatterMenu;
import com.ralvetix.inventory.material.MatsSpace;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class NukeAntimatterBlockEntity extends MachineBlockEntity implements MenuProvider, SyncUnitSchema {
	public static final int SLOT_LEAD_A = 0;
	public static final int SLOT_LEAD_B = 1;
	public static final int SLOT_CORE = 2;
	public static final int SLOT_HAFNIUM_A = 3;
	public static final int SLOT_HAFNIUM_B = 4;
	/**
	 * Slots 5–7 exist, but nothing here reads them.
	 */
	public static final int SLOT_COUNT = 8;
	/**
	 * In ticks: 18000 / 20 = 900 seconds, shown as 15:00.
	 */
	public static final int DEFAULT_TIMER = 18000;
	public static final int DESTRUCTION_RANGE = 150;
	public static final int MIN_SECONDS = 1;
	public static final int MAX_SECONDS = 999;

	/**
	 * Remaining ticks. It drops by one per server tick while started.
	 */
	public int timer;
	public boolean started;
	/**
	 * Mirrors hasAmatCore. It is recomputed every tick and never saved.
	 */
	public boolean core;

	public NukeAntimatterBlockEntity(BlockPos worldPosition, BlockState blockState) {
		super(BombBlocksSpace.NUKE_ANTIMATTER_BE.get(), worldPosition, blockState, SLOT_COUNT);
		hbm$syncSet$NukeAntimatterBlockEntity$timer(DEFAULT_TIMER);
	}

	public void tickServer() {
		hbm$syncSet$NukeAntimatterBlockEntity$core(hasAmatCore());
		// Pulling any required item clears started, so the countdown halts and keeps its remaining
		// time.
		if(!isLoaded()) {
			hbm$syncSet$NukeAntimatterBlockEntity$started(false);
		}
		if(this.started) {
			hbm$syncSet$NukeAntimatterBlockEntity$timer(this.timer - 1);
			// Timer was just decremented, so this rings every 20 ticks, e.g. at 17980, 17960 and
			// so on.
			if(this.timer % 20 == 0) {
				WorldSounds.machine(this.level, null, this.worldPosition, ModSounds.FSTBMB_PING.get(), SoundSource.BLOCKS, 5.0f, 1.0f);
			}
		}
		// This check runs whether or not started is set.
		if(this.timer <= 0) {
			explode();
		}
		networkPackNT(250);
	}

	public boolean isLoaded() { return hasAmatCore() && hasRest(); }
	public boolean hasAmatCore() { return this.getItem(SLOT_CORE).is(ModItems.PELLET_ANTIMATTER.get()); }
	public boolean hasRest() {
		Item hafnium = MaterialShapeRoster.require(MaterialShape.INGOT, MatsSpace.MAT_HAFNIUM);
		Item lead = ModItems.PARTICLE_LEAD.get();
		// All four must match: lead in slots 0 and 1, and hafnium ingots in slots 3 and 4.
		return this.getItem(SLOT_LEAD_A).is(lead) && this.getItem(SLOT_LEAD_B).is(lead) && this.getItem(SLOT_HAFNIUM_A).is(hafnium) && this.getItem(SLOT_HAFNIUM_B).is(hafnium);
	}

	public void explode() {
		// Does nothing outside a server level.
		if(this.level instanceof ServerLevel serverLevel) {
			// Slots are emptied before the block is removed without drops, so none of the loaded
			// items remain.
			clearContent();
			serverLevel.destroyBlock(this.worldPosition, false);
			double cx = this.worldPosition.getX() + 0.5;
			double cz = this.worldPosition.getZ() + 0.5;
			AntimatterBlastEntity.spawn(serverLevel, cx, this.worldPosition.getY() + 0.5, cz, DESTRUCTION_RANGE);
			// The cloud effect starts 5 blocks up, while the blast is centred on the block.
			TorexAntimatter.startFacAnti(serverLevel, cx, this.worldPosition.getY() + 5, cz, 1000.0f);
		}
	}

	public String getMinutes() {
		// 1200 ticks per minute: 18000 / 1200 = 15.
		return pad(this.timer / 1200);
	}
	public String getSeconds() {
		// Whole seconds, then the remainder within the minute: 18000 / 20 = 900, and 900 % 60 = 0,
		// giving "00".
		return pad((this.timer / 20) % 60);
	}
	private static String pad(int value) {
		String text = Integer.toString(value);
		// Pads single digits only: 7 becomes "07", and longer values pass unchanged.
		return text.length() == 1 ? "0" + text : text;
	}

	public void start() {
		// Refuses to arm without the core and all shielding, so no start sound plays either.
		if(!isLoaded()) return;
		WorldSounds.machine(this.level, null, this.worldPosition, ModSounds.FSTBMB_START.get(), SoundSource.BLOCKS, 5.0f, 1.0f);
		hbm$syncSet$NukeAntimatterBlockEntity$started(true);
		setChanged();
	}

	public void setTimer(int seconds) {
		// Input is in seconds and stored as ticks: 0 becomes 1 * 20 = 20, and 5000 becomes 999 *
		// 20 = 19980.
		hbm$syncSet$NukeAntimatterBlockEntity$timer(Math.clamp(seconds, 1, 999) * 20);
		setChanged();
	}

	// sync units: 0 = timer, 1 = started, 2 = core
	@Override
	public long syncUnitMask() {
		// Bits 0–2 add units 0, 1 and 2 to whatever the parent declares.
		return super.syncUnitMask() | 7L;
	}

	@Override
	public void writeSyncUnit(int unit, ByteBuf output) {
		// Each write must match readSyncUnit in order and type: an int for timer and booleans for
		// the flags. Other units go to the parent.
		switch(unit) {
			case 0:
				output.writeInt(this.timer);
				break;
			case 1:
				output.writeBoolean(this.started);
				break;
			case 2:
				output.writeBoolean(this.core);
				break;
			default:
				super.writeSyncUnit(unit, output);
				break;
		}
	}

	@Override
	public void readSyncUnit(int unit, ByteBuf input) {
		switch(unit) {
			case 0:
				hbm$syncSet$NukeAntimatterBlockEntity$timer(input.readInt());
				break;
			case 1:
				hbm$syncSet$NukeAntimatterBlockEntity$started(input.readBoolean());
				break;
			case 2:
				hbm$syncSet$NukeAntimatterBlockEntity$core(input.readBoolean());
				break;
			default:
				super.readSyncUnit(unit, input);
				break;
		}
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		hbm$syncSet$NukeAntimatterBlockEntity$started(input.getBooleanOr("started", false));
		// Missing keys give an unarmed bomb with the 15-minute default. Core is not stored, and
		// the next tick refills it.
		hbm$syncSet$NukeAntimatterBlockEntity$timer(input.getIntOr("timer", DEFAULT_TIMER));
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		output.putBoolean("started", this.started);
		output.putInt("timer", this.timer);
	}

	@Override
	protected Component getDefaultName() {
		return Component.translatable("container.nukeAntimatter");
	}
	@Override
	public Component getDisplayName() { return this.getName(); }
	@Override
	public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
		return new NukeAntimatterMenu(containerId, playerInventory, this);
	}

	// setters flag the matching sync unit only when the value actually changes
	public final void hbm$syncSet$NukeAntimatterBlockEntity$timer(int next) {
		// Only a real change flags the unit. The bits 1L, 2L and 4L in the three setters match
		// units 0, 1 and 2 in syncUnitMask.
		if(this.timer != next) {
			this.timer = next;
			syncUnitsChanged(3, 1L);
		}
	}

	public final void hbm$syncSet$NukeAntimatterBlockEntity$started(boolean next) {
		if(this.started != next) {
			this.started = next;
			syncUnitsChanged(3, 2L);
		}
	}

	public final void hbm$syncSet$NukeAntimatterBlockEntity$core(boolean next) {
		if(this.core != next) {
			this.core = next;
			syncUnitsChanged(3, 4L);
		}
	}
}
