/*
 * Ships items and fluids in one go to a linked rocket pad of the same kind, then holds off the
 * next launch for a fixed flight time. Each server tick sets the outgoing and fuel tank types from
 * their identifier slots and advances the flight counter. When the counter reads 0 and the loaded
 * partner passes ready, the tick calls send and starts a new flight. The client advances the same
 * counter for its effects. The threshold and the counter travel in sync unit 0, and all ten tanks
 * travel in unit 1.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.fluidmk2.FluidFlushOutputs;
import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.api.fluidmk2.FlushFaces;
import com.hbm.api.fluidmk2.FlushLanes;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.inventory.container.TransporterRocketMenu;

import io.netty.buffer.ByteBuf;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Rocket pad that ships cargo to its linked partner. Slots: 0 to 7 outgoing items, 8 to 15
 * arrived items, 16 to 19 fluid identifiers for the outgoing tanks 0 to 3, 20 and 21 for the fuel
 * tanks 8 and 9; tanks 4 to 7 take what arrives. A rocket leaves once the outgoing cargo is at
 * least threshold percent full, the partner has room, and each typed fuel tank holds FUEL_PER_TRIP;
 * the pad waits for it to come back before the next.
 */
public class TransporterRocketBlockEntity extends TransporterBaseBlockEntity implements FluidTankAccess, FluidTankHandler, MenuProvider, SyncUnitSchema {
    /** Client-side effects hook; does nothing by default. */
    public static Consumer<TransporterRocketBlockEntity> CLIENT_EFFECTS = be -> {};

    public static final int SLOT_COUNT = 22;
    public static final int FUEL_PER_TRIP = 1_000;
    /** launchTicks runs from 1 to RETURN after a launch; 0 is a rocket waiting on the pad. */
    private static final int RETURN = 100;

    public final FluidTankNTM[] tanks = new FluidTankNTM[10];
    private final FluidTankNTM[] receiving;
    private final FluidTankNTM[] sending;
    private final FluidFlushOutputs flush = new FluidFlushOutputs();

    public int threshold;
    public int launchTicks;

    static {
        // Unit 0 carries the launch count and threshold, unit 1 the tanks.
        SyncBindings.field(TransporterRocketBlockEntity.class, "tanks", 3, 2L);
    }

    public TransporterRocketBlockEntity(BlockPos pos, BlockState state) {
        super(StationBlockEntitiesSpace.TRANSPORTER_ROCKET.get(), pos, state, SLOT_COUNT);
        // Cargo and arrival tanks 0 to 7 hold 16000 mB; fuel tanks 8 and 9 hold 8000 mB.
        for (int i = 0; i < tanks.length; i++) tanks[i] = new FluidTankNTM(i < 8 ? 16_000 : 8_000);
        // Pipes may fill the outgoing and fuel tanks, and only the arrival tanks are offered back
        // out.
        receiving = new FluidTankNTM[] { tanks[0], tanks[1], tanks[2], tanks[3], tanks[8], tanks[9] };
        sending = new FluidTankNTM[] { tanks[4], tanks[5], tanks[6], tanks[7] };
    }

    /** Percent, clamped to 0 to 100; 0 sends any cargo at all. */
    public void setThreshold(int threshold) {
        this.threshold = Mth.clamp(threshold, 0, 100);
        // Marks sync unit 0, where the threshold travels, as changed.
        syncUnitsChanged(3, 1L);
        setChanged();
    }

    @Override
    public void tickServer() {
        boolean changed = false;
        // The non-short-circuit | makes every tank get checked, even after one has reported a
        // change.
        for (int i = 0; i < 4; i++) changed |= tanks[i].setType(16 + i, 16 + i, inventory);
        changed |= tanks[8].setType(20, 20, inventory) | tanks[9].setType(21, 21, inventory);
        // The counter is advanced first, so a pad that launched at tick T reads 0 again at T + 100
        // and may launch on that same tick.
        if (stepLaunch() == 0 && partner() instanceof TransporterRocketBlockEntity other && ready(other)) {
            send(other);
            // Restarts the flight counter; send already marked the partner changed, and changed
            // covers this pad.
            launchTicks = 1;
            syncUnitsChanged(3, 1L);
            changed = true;
        }
        if (changed) setChanged();
        flush.provide((ServerLevel) level, this);
        networkPackNT(150);
    }

    @Override
    public void tickClient() {
        stepLaunch();
        CLIENT_EFFECTS.accept(this);
    }

    // Both sides count the flight, so the launch column follows without more packets.
    private int stepLaunch() {
        // Counts 1, 2, up to 100, then drops to 0 on the tick after it reaches RETURN.
        if (launchTicks > 0) launchTicks = launchTicks >= RETURN ? 0 : launchTicks + 1;
        return launchTicks;
    }

    private boolean ready(TransporterRocketBlockEntity other) {
        boolean fuel = false;
        for (int i = 8; i < 10; i++) {
            // Tanks with no type set are skipped, so one typed fuel tank is enough, but every
            // typed one must hold a full trip.
            if (tanks[i].getTankType() == null) continue;
            if (tanks[i].getFill() < FUEL_PER_TRIP) return false;
            fuel = true;
        }
        if (!fuel) return false;
        // Fill of the cargo: items by stack fullness, tanks by fill, each counting the same.
        double full = 0;
        boolean any = false;
        for (int i = 0; i < 8; i++) {
            ItemStack stack = getItem(i);
            any |= !stack.isEmpty();
            full += stack.isEmpty() ? 0 : stack.getCount() / (double) stack.getMaxStackSize();
        }
        for (int i = 0; i < 4; i++) {
            any |= tanks[i].getFill() > 0;
            full += tanks[i].getFill() / (double) tanks[i].getMaxFill();
        }
        // Twelve parts (8 slots and 4 tanks) each count from 0 to 1. Example: three full stacks
        // and one half-full tank give 3.5, which is 29.2 percent, short of a threshold of 30.
        if (!any || full * 100 / 12 < threshold) return false;
        // Arrival slots are filled whole, so every one on the partner must be empty, or its
        // contents would be overwritten.
        for (int i = 8; i < 16; i++) if (!other.getItem(i).isEmpty()) return false;
        // An arrival tank that still holds fluid must match the outgoing type; its free room is
        // not checked here.
        for (int i = 0; i < 4; i++) if (tanks[i].getFill() > 0 && other.tanks[4 + i].getFill() > 0 && other.tanks[4 + i].getTankType() != tanks[i].getTankType()) return false;
        return true;
    }

    /** Moves the cargo into the partner's arrival slots and tanks and burns the fuel. */
    private void send(TransporterRocketBlockEntity other) {
        for (int i = 0; i < 8; i++) {
            other.setItem(8 + i, getItem(i));
            setItem(i, ItemStack.EMPTY);
        }
        for (int i = 0; i < 4; i++) {
            FluidTankNTM out = tanks[i], in = other.tanks[4 + i];
            if (out.getFill() <= 0) continue;
            if (in.getFill() <= 0) in.setTankType(out.getTankType());
            // Only what fits is moved; the rest stays in the outgoing tank for the next trip.
            int moved = Math.min(out.getFill(), in.getMaxFill() - in.getFill());
            in.setFill(in.getFill() + moved);
            out.setFill(out.getFill() - moved);
        }
        // ready already made sure every typed fuel tank holds FUEL_PER_TRIP, so the fill does not
        // go below 0.
        for (int i = 8; i < 10; i++) if (tanks[i].getTankType() != null) tanks[i].setFill(tanks[i].getFill() - FUEL_PER_TRIP);
        other.setChanged();
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction side) {
        // Automation may only insert outgoing cargo; identifier slots 16 to 21 can be reached only
        // through the menu.
        return slot < 8;
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
        return slot >= 8 && slot < 16;
    }

    @Override
    public FluidTankNTM[] getReceivingTanks() { return receiving; }

    @Override
    public FluidTankNTM[] getSendingTanks() { return sending; }

    @Override
    public void declareFlush(FlushLanes out) {
        for (FluidTankNTM tank : sending) out.add(tank, FlushFaces.own());
    }

    @Override
    public int tankCount() { return tanks.length; }

    @Override
    public FluidTankNTM tank(int index) { return tanks[index]; }

    @Override
    public Component getDisplayName() { return getName(); }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new TransporterRocketMenu(id, inv, this);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        threshold = input.getIntOr("threshold", 0);
        launchTicks = input.getIntOr("launchTicks", 0);
        for (int i = 0; i < tanks.length; i++) input.child("t" + i).ifPresent(tanks[i]::deserialize);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("threshold", threshold);
        output.putInt("launchTicks", launchTicks);
        for (int i = 0; i < tanks.length; i++) tanks[i].serialize(output.child("t" + i));
    }

    @Override
    public long syncUnitMask() { return 3L; }

    @Override
    public void writeSyncUnit(int unit, ByteBuf buf) {
        switch (unit) {
            // readSyncUnit reads the same values in the same order, so a change to one needs the
            // same change to the other.
            case 0 -> { buf.writeInt(threshold); buf.writeInt(launchTicks); }
            case 1 -> { for (FluidTankNTM tank : tanks) tank.packetSerialize(buf); }
            default -> throw new IllegalArgumentException();
        }
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf buf) {
        switch (unit) {
            case 0 -> { threshold = buf.readInt(); launchTicks = buf.readInt(); }
            case 1 -> { for (FluidTankNTM tank : tanks) tank.packetDeserialize(buf); }
            default -> throw new IllegalArgumentException();
        }
    }
}
