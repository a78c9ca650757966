/*
 * Block entity for a rocket assembly machine with a capsule slot, five three-slot stage groups, a
 * result slot and five pairs of drive slots. Any change to its state sets a flag. The next server
 * tick, or a construct call, then publishes the drives' stations and rebuilds the RocketStruct
 * from the slots. When the whole-block stack height changes, it also raises or trims the scaffold
 * spire and platforms above the core. The rocket is synced as unit 0, and the spire with its
 * platforms as unit 1, through the generated setters at the end. construct turns a valid rocket
 * into one result item and empties the part slots, and deconstruct puts the parts back.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.blocks.multiblock.MultiblockSurface;
import com.hbm.items.SatelliteFrequencyProvider;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.ralvetix.blocks.RocketryBlocksSpace;
import com.ralvetix.blocks.machine.RocketAssemblyBlock;
import com.ralvetix.handler.RocketStruct;
import com.ralvetix.inventory.container.RocketAssemblyMenu;
import com.ralvetix.items.ModDataComponentsSpace;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.items.weapon.CustomRocketItem;
import com.ralvetix.saveddata.satellites.SatelliteOrbit;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class RocketAssemblyBlockEntity extends MachineBlockEntity implements MenuProvider, SyncUnitSchema {

	public static final int SLOT_CAPSULE = 0;
	public static final int SLOT_RESULT = 16;
	public static final int SLOT_COUNT = 27;
	public static final int STACK_LIMIT = 8;

	/**
	 * Stage group s (0 to 4) takes three consecutive slots after the capsule: s = 2 gives fuselage
	 * 7, fins 8 and thruster 9.
	 */
	public static int fuselage(int s) { return 1 + s * 3; }
	public static int fins(int s) { return 2 + s * 3; }
	public static int thruster(int s) { return 3 + s * 3; }
	/**
	 * Drive pairs sit after the result slot: s = 0 gives 17 and 18, and s = 4 gives 25 and 26, the
	 * last of the 27 slots.
	 */
	public static int driveFrom(int s) { return SLOT_RESULT + 1 + s * 2; }
	public static int driveTo(int s) { return SLOT_RESULT + 2 + s * 2; }

	// Computed server side from the slots and synced to clients in unit 0
	public RocketStruct rocket;
	public int currentStage;
	// Height of the last assembled stack; the scaffold is only rebuilt when it changes
	private int previousHeight;
	/**
	 * Set when the last raise found an obstruction at or below the checked stack height. Because
	 * raise runs only on height changes, the red issue is added on every reassembly until a later
	 * raise succeeds.
	 */
	private boolean platformFailed;
	// Synced together in unit 1
	private int spire;
	private int[] platforms;

	/**
	 * Starts true so that the first server tick after placement or load builds the rocket, which
	 * is not saved itself.
	 */
	private boolean slotsChanged;

	static {
		// The masks 1L and 2L are the bits of units 0 and 1 in syncUnitMask, and the setters below
		// pass the same masks when marking changes.
		SyncBindings.field(RocketAssemblyBlockEntity.class, "rocket", 3, 1L);
		SyncBindings.field(RocketAssemblyBlockEntity.class, "platforms", 3, 2L);
	}

	public RocketAssemblyBlockEntity(BlockPos pos, BlockState state) {
		super(RocketryBlocksSpace.ROCKET_ASSEMBLY.get(), pos, state, SLOT_COUNT);
		// Initial values go through the sync setters, so platforms is never null when
		// writeSyncUnit or saveAdditional reads it.
		hbm$syncSet$RocketAssemblyBlockEntity$rocket(new RocketStruct());
		hbm$syncSet$RocketAssemblyBlockEntity$platforms(new int[0]);
		this.slotsChanged = true;
	}

	public int spireHeight() {
		return spire;
	}

	public int[] platforms() {
		return platforms;
	}

	@Override
	public void setChanged() {
		super.setChanged();
		// Every inventory change lands here, so the rocket is rebuilt at most once per tick
		// however many slots changed.
		slotsChanged = true;
	}

	public void tickServer() {
		reassembleIfChanged();

		networkPackNT(250);
	}

	private void reassembleIfChanged() {
		if (slotsChanged) {
			reassemble();
			// Cleared after reassemble returns, so the setChanged at the end of raise does not
			// cause a second rebuild.
			slotsChanged = false;
		}
	}

	// Publishes every drive in the grid against this level before assembling the rocket
	private void reassemble() {
		publishStations();
		RocketStruct next = assemble(this, SLOT_CAPSULE);
		// Truncated to whole blocks, so height changes within one block do not rebuild the
		// scaffold.
		int height = (int) next.getHeight();
		// previousHeight is not saved, so after a load it is 0 and any stack at least one block
		// tall raises the scaffold again on the first tick.
		if (height != previousHeight) {
			raise(next);
			previousHeight = height;
		}
		// Checked on every reassembly, not only after a raise, so the issue stays while the last
		// raise failed.
		if (platformFailed) {
			next.addIssue(Component.translatable("desc.gui.rocket.ceilingTooLow").withStyle(ChatFormatting.RED));
		}
		hbm$syncSet$RocketAssemblyBlockEntity$rocket(next);
	}

	private void publishStations() {
		// Both slots of each of the five drive pairs are published against this level.
		for (int i = 0; i < 5; i++) {
			VOTVdriveItem.publishStation(getItem(driveFrom(i)), level);
			VOTVdriveItem.publishStation(getItem(driveTo(i)), level);
		}
	}

	/// Builds the rocket from the capsule slot and the three-slot stage groups after it, moving a
	/// stage down into an empty group below it
	public static RocketStruct assemble(Container slots, int from) {
		ItemStack capsule = slots.getItem(from);
		RocketStruct rocket = new RocketStruct(capsule);
		if (capsule.getItem() instanceof SatelliteFrequencyProvider) {
			rocket.satFreq = SatelliteFrequencyProvider.frequency(capsule);
		}
		rocket.satOrbit = capsule.get(ModDataComponentsSpace.SATELLITE_ORBIT.get());

		// Five groups of three slots follow the capsule, so end is the slot just past the last
		// thruster.
		int end = from + 1 + 15;
		for (int i = from + 1; i < end; i += 3) {
			if (emptyGroup(slots, i)) {
				// An empty group with nothing above it ends the stack; otherwise the group above is
				// moved down into the gap
				if (i + 3 >= end || emptyGroup(slots, i + 3)) {
					break;
				}
				// Only one group is pulled down per gap. Groups A, empty, B, C, empty: the loop
				// adds A, moves B to 4, moves C to 7, then stops at 10. A group above two empty
				// groups is never reached.
				for (int s = 0; s < 3; s++) {
					slots.setItem(i + s, slots.getItem(i + 3 + s));
					slots.setItem(i + 3 + s, ItemStack.EMPTY);
				}
			}
			// Every group reached is added, even if only some of its three slots hold items.
			rocket.addStage(slots.getItem(i), slots.getItem(i + 1), slots.getItem(i + 2));
		}
		return rocket;
	}

	private static boolean emptyGroup(Container slots, int slot) {
		return slots.getItem(slot).isEmpty()
				&& slots.getItem(slot + 1).isEmpty()
				&& slots.getItem(slot + 2).isEmpty();
	}

	// Raises the scaffold for the new stack if it fits below the first obstruction above the core;
	// otherwise flags the ceiling as too low and clears the platforms.
	private void raise(RocketStruct next) {
		int oldSpire = spire;
		int[] oldPlatforms = platforms;
		// Stays Integer.MAX_VALUE when no solid block is found below the level's top. Blocks of
		// the core's own block are not counted as obstructions.
		int maxHeight = Integer.MAX_VALUE;
		for (int h = 1; worldPosition.getY() + h < level.getMaxY(); h++) {
			BlockState above = level.getBlockState(worldPosition.above(h));
			if (!above.canBeReplaced() && !above.is(getBlockState().getBlock())) {
				maxHeight = h;
				break;
			}
		}

		// The capsule and the first stage's thruster are left out of the height compared with the
		// ceiling.
		double checkHeight = next.getHeight();
		if (next.capsule != null) checkHeight -= next.capsule.height;
		if (!next.stages.isEmpty() && next.stages.getFirst().thruster() != null) checkHeight -= next.stages.getFirst().thruster().height;

		List<Integer> raised = new ArrayList<>();
		if (checkHeight < maxHeight) {
			int targetHeight = 0;
			// Each platform sits at the running height after a stage's fuselages plus the next
			// stage's thruster. A fuselage of height 2 stacked 3 plus a next thruster of height 1
			// gives 7; a final fuselage of height 4 then gives 11. Running heights of 0 give no
			// platform.
			for (int i = 0; i < next.stages.size(); i++) {
				RocketStruct.RocketStage stage = next.stages.get(i);
				RocketStruct.RocketStage nextStage = i < next.stages.size() - 1 ? next.stages.get(i + 1) : null;
				if (stage.fuselage() != null) targetHeight += stage.fuselage().height * stage.getStack();
				if (nextStage != null && nextStage.thruster() != null) targetHeight += nextStage.thruster().height;
				int platform = Math.round(targetHeight);
				if (platform > 0) raised.add(platform);
			}
			// The spire reaches the final running height, clamped to the room left below the
			// level's top.
			hbm$syncSet$RocketAssemblyBlockEntity$spire(Math.min(targetHeight, level.getMaxY() - worldPosition.getY()));
			platformFailed = false;
		} else {
			// On failure spire keeps its old value and raised stays empty, so every old platform
			// is released below.
			platformFailed = true;
		}
		hbm$syncSet$RocketAssemblyBlockEntity$platforms(raised.stream().mapToInt(Integer::intValue).toArray());

		// Removes the blocks of the old spire and of platforms that are gone, without multiblock teardown
		MultiblockCoreBlock.withoutTeardown(() -> {
			BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
			List<BlockPos> dropped = new ArrayList<>();
			// Old platform heights absent from the new array; platforms that are kept are not
			// visited.
			int[] released = Arrays.stream(oldPlatforms)
					.filter(y -> Arrays.stream(platforms).noneMatch(n -> n == y))
					.toArray();
			RocketAssemblyBlock.visitRaised(worldPosition, oldSpire, released, p -> {
				// Columns still within the new spire height are kept
				if (p.getY() - worldPosition.getY() <= spire && isColumn(p)) {
					return;
				}
				// pos is reused for every visit, so an immutable copy is stored.
				dropped.add(pos.set(p).immutable());
			});

			// Only blocks of this type that are still recorded to this core are removed
			long core = worldPosition.asLong();
			for (BlockPos b : dropped) {
				if (level.getBlockState(b).is(getBlockState().getBlock())
						&& MultiblockSurface.recordedCorePacked((ServerLevel) level, b.getX(), b.getY(), b.getZ()) == core) {
					level.removeBlock(b, false);
				}
			}
		});

		// After the removals, the scaffold space is refilled for the new spire and platforms using
		// the core's facing.
		Direction facing = getBlockState().getValue(MultiblockCoreBlock.FACING);
		((RocketAssemblyBlock) getBlockState().getBlock()).fillSpace(level, worldPosition, facing);
		setChanged();
	}

	/// True for the centre column and the four corner columns of the scaffold.
	private boolean isColumn(BlockPos pos) {
		int x = pos.getX() - worldPosition.getX();
		int z = pos.getZ() - worldPosition.getZ();
		return (x == 0 && z == 0) || (Math.abs(x) == 4 && Math.abs(z) == 4);
	}

	public void construct() {
		reassembleIfChanged();
		// Brings the rocket up to date first, so a request in the same tick as a slot change uses
		// the current slots.
		if (!rocket.validate()) return;
		// Refuses while the result slot is occupied, so a built rocket is never overwritten.
		if (!getItem(SLOT_RESULT).isEmpty()) return;

		setItem(SLOT_RESULT, CustomRocketItem.build(rocket));
		// Clears the capsule and stage slots 0 to 15; the drive slots are left alone.
		for (int i = 0; i < SLOT_RESULT; i++) setItem(i, ItemStack.EMPTY);
	}

	public boolean canDeconstruct() {
		// Requires a rocket in the result slot and empty part slots, so the returned parts never
		// replace items already there.
		if (CustomRocketItem.get(getItem(SLOT_RESULT)) == null) return false;
		for (int i = 0; i < SLOT_RESULT; i++) {
			if (!getItem(i).isEmpty()) return false;
		}
		return true;
	}

	public void deconstruct() {
		if (!canDeconstruct()) return;
		ItemStack source = getItem(SLOT_RESULT);
		int satFreq = SatelliteFrequencyProvider.frequency(source);
		RocketStruct built = CustomRocketItem.get(source);

		// The frequency and orbit are copied from the built item only when the capsule item
		// provides a frequency.
		ItemStack capsule = new ItemStack(built.capsule.item);
		if (capsule.getItem() instanceof SatelliteFrequencyProvider) {
			SatelliteFrequencyProvider.setFrequency(capsule, satFreq);
			SatelliteOrbit orbit = source.get(ModDataComponentsSpace.SATELLITE_ORBIT.get());
			if (orbit != null) {
				capsule.set(ModDataComponentsSpace.SATELLITE_ORBIT.get(), orbit);
			}
		}
		setItem(SLOT_CAPSULE, capsule);
		for (int i = 0; i < built.stages.size(); i++) {
			// Stages are read from the end of the list, so the last stage lands in the first group
			// at slot 1.
			RocketStruct.RocketStage stage = built.stages.get(built.stages.size() - 1 - i);
			int o = 1 + i * 3;
			// Fuselage and thruster counts come from the stage; fins, when present, are a single
			// item.
			setItem(o + 0, new ItemStack(stage.fuselage().item, stage.fuselageCount()));
			if (stage.fins() != null) setItem(o + 1, new ItemStack(stage.fins().item));
			setItem(o + 2, new ItemStack(stage.thruster().item, stage.thrusterCount()));
		}

		setItem(SLOT_RESULT, ItemStack.EMPTY);
	}

	@Override
	public int getMaxStackSize() {
		// Every slot, the result included, holds at most 8 items.
		return STACK_LIMIT;
	}

	@Override
	public boolean dropsSlot(int slot) {
		// Drive slots after the result slot are not dropped
		return slot <= SLOT_RESULT;
	}

	@Override
	public Component getDisplayName() {
		return getName();
	}

	@Override
	public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
		// Stations are published when a player opens the menu as well as on each reassembly.
		publishStations();
		return new RocketAssemblyMenu(id, inv, this);
	}

	@Override
	public long syncUnitMask() {
		// Bits for units 0 and 1, matching the cases of writeSyncUnit and readSyncUnit; any other
		// unit throws.
		return 0b11;
	}

	@Override
	public void writeSyncUnit(int unit, ByteBuf buf) {
		switch (unit) {
			case 0 -> RocketStruct.STREAM_CODEC.encode(new RegistryFriendlyByteBuf(buf, level.registryAccess()), rocket);
			case 1 -> {
				// Unit 1 is written as spire, platform count, then each platform as an int, and
				// readSyncUnit reads them in the same order.
				buf.writeInt(spire);
				buf.writeInt(platforms.length);
				for (int platform : platforms) {
					buf.writeInt(platform);
				}
			}
			default -> throw new IllegalArgumentException();
		}
	}

	@Override
	public void readSyncUnit(int unit, ByteBuf buf) {
		switch (unit) {
			case 0 -> hbm$syncSet$RocketAssemblyBlockEntity$rocket(RocketStruct.STREAM_CODEC.decode(new RegistryFriendlyByteBuf(buf, level.registryAccess())));
			case 1 -> {
				hbm$syncSet$RocketAssemblyBlockEntity$spire(buf.readInt());
				int[] read = new int[buf.readInt()];
				for (int i = 0; i < read.length; i++) {
					read[i] = buf.readInt();
				}
				hbm$syncSet$RocketAssemblyBlockEntity$platforms(read);
			}
			default -> throw new IllegalArgumentException();
		}
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		// Only spire and platforms are saved; the rocket is rebuilt from the slots because
		// slotsChanged starts true.
		hbm$syncSet$RocketAssemblyBlockEntity$platforms(input.getIntArray("platforms").orElse(new int[0]));
		hbm$syncSet$RocketAssemblyBlockEntity$spire(input.getIntOr("spire", 0));
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		output.putIntArray("platforms", platforms);
		output.putInt("spire", spire);
	}

	// Sync setters: rebind the synced value where needed and mark its unit as changed
	public final void hbm$syncSet$RocketAssemblyBlockEntity$rocket(RocketStruct next) {
		// Compared by reference, so any new RocketStruct marks unit 0 changed even if its content
		// is equal.
		if (rocket != next) {
			boolean bound = syncBound();
			if (bound) SyncBindings.unbind(this, rocket);
			rocket = next;
			if (bound) bindSyncValue(next, 3, 1L);
			syncUnitsChanged(3, 1L);
		}
	}

	public final void hbm$syncSet$RocketAssemblyBlockEntity$spire(int next) {
		if (spire != next) {
			spire = next;
			syncUnitsChanged(3, 2L);
		}
	}

	public final void hbm$syncSet$RocketAssemblyBlockEntity$platforms(int[] next) {
		// Compared by reference, so the fresh array that raise always passes marks unit 1 changed.
		if (platforms != next) {
			boolean bound = syncBound();
			if (bound) SyncBindings.unbind(this, platforms);
			platforms = next;
			if (bound) bindSyncValue(next, 3, 2L);
			syncArrayChanged(next, -1, 3, 2L);
		}
	}

	public final int hbm$syncArraySet$RocketAssemblyBlockEntity$platforms(int[] array, int index, int next) {
		// Writes one element in place and marks that index changed only when the array is the
		// current platforms, then returns the written value.
		if (array[index] != next) {
			array[index] = next;
			if (array == platforms) {
				syncArrayChanged(array, index, 3, 2L);
			}
		}
		return next;
	}
}
