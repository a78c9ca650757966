/*
 * Programs destination drives, maps the surface of the drive's body, and keeps linked dish
 * consoles told whether a drive sits in slot 0. Each server tick compares the slot with the state
 * it saw last tick. A change in whether a drive is present is pushed to every console, and a
 * change in body triggers one fresh scan into heightmap. setTarget and updateDriveCoords are
 * called from outside to rewrite the drive, and the console list is saved as flat coordinates.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.blockentity.MachineBlockEntity;
import com.ralvetix.blocks.RocketryBlocksSpace;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystem;
import com.ralvetix.inventory.container.StardarMenu;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.items.weapon.MissilePartsSpace;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * The star radar. It writes destinations onto the drive in slot 0 (a blank hard drive becomes a
 * drive for the chosen body), maps the terrain of the drive's body for picking a landing spot, and
 * tells linked dish consoles whether a drive is in. The map reaches clients through the menu.
 */
public class StardarBlockEntity extends MachineBlockEntity implements MenuProvider {

    public static final int SLOT_DRIVE = 0;
    /** The map covers SIZE x SIZE columns centred on the body's origin. */
    public static final int SIZE = 256;

    /** Surface heights, x fastest; null until a drive names a body. Replaced, never edited. */
    public int @Nullable [] heightmap;
    private @Nullable CelestialBody mapped;
    private final List<BlockPos> consoles = new ArrayList<>();
    /**
     * Not saved, so after a load a drive already in the slot counts as a change and the consoles
     * are told on the first tick.
     */
    private boolean hadDrive;

    public StardarBlockEntity(BlockPos pos, BlockState state) {
        super(RocketryBlocksSpace.STARDAR_BE.get(), pos, state, 1);
    }

    @Override
    public void tickServer() {
        ItemStack drive = getItem(SLOT_DRIVE);
        boolean hasDrive = !drive.isEmpty();
        if (hasDrive != hadDrive) {
            hadDrive = hasDrive;
            for (BlockPos pos : consoles) if (level.getBlockEntity(pos) instanceof DishControlBlockEntity console) console.setDisk(hasDrive);
        }
        CelestialBody body = drive.getItem() instanceof VOTVdriveItem ? VOTVdriveItem.getDestination(drive).body().getBody() : null;
        // Compared by reference and only on change, so the map is taken once per body and not
        // refreshed while the same drive stays in. If the body's level is missing, the map stays
        // null until the body changes.
        if (body != mapped) {
            mapped = body;
            heightmap = body == null ? null : scan(body.getLevel(((ServerLevel) level).getServer()));
        }
    }

    /** Only chunks already loaded are read; the rest of the map stays at the level's floor. */
    private static int @Nullable [] scan(@Nullable ServerLevel body) {
        if (body == null) return null;
        int[] heights = new int[SIZE * SIZE];
        for (int z = 0; z < SIZE; z++) {
            for (int x = 0; x < SIZE; x++) {
                // The offsets centre the map: x from 0 to 255 gives wx from -128 to 127. wx >> 4
                // rounds down, so wx = -1 lands in chunk -1, not chunk 0.
                int wx = x - SIZE / 2, wz = z - SIZE / 2;
                // getChunkNow returns null for an unloaded chunk without loading it. The cell at
                // x=3, z=2 is stored at index 3 + 2*256 = 515.
                heights[x + z * SIZE] = body.getChunkSource().getChunkNow(wx >> 4, wz >> 4) == null ? body.getMinY() : body.getHeight(Heightmap.Types.WORLD_SURFACE, wx, wz);
            }
        }
        return heights;
    }

    /** Client side: the map the menu sent, or null when there is none. */
    public void receiveHeightmap(int @Nullable [] heights) {
        heightmap = heights;
    }

    /**
     * Points the drive at a body: the one whose dimension is target, or with here set, the place
     * the radar stands (its station when in orbit).
     */
    public void setTarget(Identifier target, boolean here) {
        ItemStack drive = getItem(SLOT_DRIVE);
        // Only a blank hard drive or an existing destination drive can be rewritten; anything else
        // leaves the slot untouched.
        if (!drive.is(MissilePartsSpace.HARD_DRIVE.get()) && !(drive.getItem() instanceof VOTVdriveItem)) return;
        SolarSystem.Body body = null;
        for (SolarSystem.Body b : SolarSystem.Body.values()) {
            // There is no break, so if several bodies match, the last one in values() order wins.
            if (here ? b.getDimension() == level.dimension() : b.getDimension().identifier().equals(target)) body = b;
        }
        if (body == null) return;
        // A new stack replaces the drive, so coordinates set on the old one are dropped unless
        // they are set again below.
        ItemStack programmed = MissilePartsSpace.HARD_DRIVE_FULL.stack(body);
        // An orbit drive leads to the station of its coordinates: here, the radar's own.
        if (here && CelestialBody.inOrbit(level)) VOTVdriveItem.setCoordinates(programmed, worldPosition.getX(), worldPosition.getZ());
        VOTVdriveItem.publishStation(programmed, level);
        setItem(SLOT_DRIVE, programmed);
    }

    /** Sets where on its body the drive lands. */
    public void updateDriveCoords(int x, int z) {
        ItemStack drive = getItem(SLOT_DRIVE);
        if (!(drive.getItem() instanceof VOTVdriveItem)) return;
        // Edits the stack in the slot in place, so setChanged is called by hand to get it saved.
        VOTVdriveItem.setCoordinates(drive, x, z);
        setChanged();
    }

    /** A dish console that shows this radar's drive. */
    public void addConsole(BlockPos console) {
        // Duplicates are skipped, and the new console is told the current drive state at once
        // instead of waiting for the next change.
        if (!consoles.contains(console)) consoles.add(console);
        if (level.getBlockEntity(console) instanceof DishControlBlockEntity dish) dish.setDisk(hadDrive);
        setChanged();
    }

    @Override
    public int getMaxStackSize() { return 1; }

    @Override
    public Component getDisplayName() { return getName(); }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new StardarMenu(id, inv, this);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        consoles.clear();
        // Three ints (x, y, z) for each console.
        int[] data = input.getIntArray("consoles").orElse(new int[0]);
        // i + 2 < length stops at whole triples: with 7 ints, positions come from ints 0 to 5 and
        // the last int is ignored.
        for (int i = 0; i + 2 < data.length; i += 3) consoles.add(new BlockPos(data[i], data[i + 1], data[i + 2]));
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putIntArray("consoles", consoles.stream().flatMapToInt(p -> IntStream.of(p.getX(), p.getY(), p.getZ())).toArray());
    }
}
