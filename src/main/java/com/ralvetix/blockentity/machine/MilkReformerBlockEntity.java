/*
 * Runs a powered fluid machine that splits milk from its input tank into three output fluids at
 * fixed ratios, one batch per server tick when power, input and output room allow. Each tick it
 * draws energy from a battery slot, fills the input tank from item slots, refines, empties the
 * output tanks into item slots, then pushes output fluid out through the flush helper. Power and
 * the four tanks are sent to clients as two sync units, and each tank is saved under its own named
 * child.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.api.energymk2.ItemEnergyTransfer;
import com.hbm.api.fluidmk2.FluidFlushOutputs;
import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.api.fluidmk2.FlushFaces;
import com.hbm.api.fluidmk2.FlushLanes;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.inventory.container.SyncedData;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.ralvetix.blocks.ModBlockEntitiesSpace;
import com.ralvetix.inventory.container.MilkReformerMenu;
import com.ralvetix.inventory.fluid.FluidsSpace;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class MilkReformerBlockEntity extends MachineBlockEntity implements FluidTankAccess, EnergyHandler, FluidTankHandler, MenuProvider, SyncUnitSchema {

    public static final int SLOT_BATTERY = 0;
    public static final int SLOT_INPUT_IN = 1;
    public static final int SLOT_INPUT_OUT = 2;
    /**
     * Tank i (1 to 3) uses slots 3 + (i-1)*2 and 4 + (i-1)*2: tank 1 uses 3/4, tank 2 uses 5/6 and
     * tank 3 uses 7/8. That is why SLOT_COUNT is 9.
     */
    public static final int SLOT_OUTPUT_IN_START = 3;
    public static final int SLOT_OUTPUT_OUT_START = 4;

    public static final int SLOT_COUNT = 9;

    public static final long MAX_POWER = 1_000_000L;

    public static final long CONSUMPTION = 10_000L;
    public static final int INPUT = 100;
    /**
     * Added to tanks 1, 2 and 3 per batch. Together they equal the 100 taken from the input.
     */
    public static final int[] OUTPUTS = {50, 35, 15};

    /**
     * Index 0 is the milk input (64,000). Indices 1 to 3 are the outputs (32,000 each).
     */
    public final FluidTankNTM[] tanks = new FluidTankNTM[4];
    private final FluidTankNTM[] receiving;
    private final FluidTankNTM[] sending;

    public long power;

    private final FluidFlushOutputs flush = new FluidFlushOutputs();

    static {
        // Binds the tanks array to sync unit 1 (mask bit 1L << 1), which writeSyncUnit case 1
        // serialises.
        SyncBindings.field(MilkReformerBlockEntity.class, "tanks", 3, 1L << 1);
        SyncedData.fields(MilkReformerBlockEntity.class, new String[]{"power"});
    }

    public MilkReformerBlockEntity(BlockPos worldPosition, BlockState blockState) {
        super(ModBlockEntitiesSpace.MILK_REFORMER.get(), worldPosition, blockState, SLOT_COUNT);

        //in
        this.hbm$syncArraySet$MilkReformerBlockEntity$tanks(this.tanks, 0, new FluidTankNTM(FluidsSpace.milk(), 64_000));

        // out
        this.hbm$syncArraySet$MilkReformerBlockEntity$tanks(this.tanks, 1, new FluidTankNTM(FluidsSpace.emilk(), 32_000));
        this.hbm$syncArraySet$MilkReformerBlockEntity$tanks(this.tanks, 2, new FluidTankNTM(FluidsSpace.cmilk(), 32_000));
        this.hbm$syncArraySet$MilkReformerBlockEntity$tanks(this.tanks, 3, new FluidTankNTM(FluidsSpace.cream(), 32_000));

        // These arrays hold the same tank objects assigned above, so they must be built after
        // those assignments.
        this.receiving = new FluidTankNTM[]{this.tanks[0]};
        this.sending = new FluidTankNTM[]{this.tanks[1], this.tanks[2], this.tanks[3]};
    }

    @Override
    public long getPower() { return this.power; }

    @Override
    public void setPower(long power) { this.hbm$syncSet$MilkReformerBlockEntity$power(Math.max(0L, Math.min(power, MAX_POWER))); }

    @Override
    public long getMaxPower() { return MAX_POWER; }

    @Override
    public FluidTankNTM[] getReceivingTanks() { return this.receiving; }

    @Override
    public FluidTankNTM[] getSendingTanks() { return this.sending; }

    @Override
    public void declareFlush(FlushLanes out) {
        // Each output tank is offered through the machine's own faces. The milk input tank is
        // never flushed out.
        for (FluidTankNTM tank : this.getSendingTanks()) out.add(tank, FlushFaces.own());
    }

    @Override
    public int tankCount() { return this.tanks.length; }

    @Override
    public FluidTankNTM tank(int index) { return this.tanks[index]; }

    @Override
    public void tickServer() {
        this.networkPackNT(150);

        long prevPower = this.power;
        // Asks the battery for at most the remaining room, so power cannot pass MAX_POWER here.
        this.hbm$syncSet$MilkReformerBlockEntity$power(this.power + ItemEnergyTransfer.extract(this, SLOT_BATTERY, MAX_POWER - this.power, false));

        boolean changed = this.tanks[0].loadTank(SLOT_INPUT_IN, SLOT_INPUT_OUT, this.inventory);
        changed |= this.refine();

        for (int i = 1; i < this.tanks.length; i++) {
            // For i=2 this gives slots 5 and 6. The offset of (i - 1) skips the input tank at
            // index 0.
            changed |= this.tanks[i].unloadTank(SLOT_OUTPUT_IN_START + (i - 1) * 2, SLOT_OUTPUT_OUT_START + (i - 1) * 2, this.inventory);
        }

        // The block entity is only marked dirty when a tank, slot or the power level actually
        // changed this tick.
        if (changed || this.power != prevPower) this.setChanged();
        // Runs after refining and unloading, so this tick's new output is already available to
        // push.
        this.flush.provide((ServerLevel) this.level, this);
    }

    /**
     * All or nothing: power, input and room in every output tank are all checked before anything
     * changes. A batch that would overflow even one output tank does not run.
     */
    private boolean refine() {
        if (this.power < CONSUMPTION) return false;
        if (this.tanks[0].getFill() < INPUT) return false;
        for (int i = 0; i < OUTPUTS.length; i++) {
            if (this.tanks[i + 1].getFill() + OUTPUTS[i] > this.tanks[i + 1].getMaxFill()) return false;
        }

        this.hbm$syncSet$MilkReformerBlockEntity$power(this.power - CONSUMPTION);
        this.tanks[0].setFill(this.tanks[0].getFill() - INPUT);
        for (int i = 0; i < OUTPUTS.length; i++) {
            this.tanks[i + 1].setFill(this.tanks[i + 1].getFill() + OUTPUTS[i]);
        }
        return true;
    }

    @Override
    public Component getDisplayName() { return this.getName(); }

    @Override
    public AbstractContainerMenu createMenu(int windowId, Inventory inv, Player player) {
        return new MilkReformerMenu(windowId, inv, this);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing key leaves the current value, so a tank without a saved child keeps the fluid
        // and capacity set in the constructor.
        input.getLong("power").ifPresent(this::hbm$syncSet$MilkReformerBlockEntity$power);
        input.child("input").ifPresent(this.tanks[0]::deserialize);
        input.child("m1").ifPresent(this.tanks[1]::deserialize);
        input.child("m2").ifPresent(this.tanks[2]::deserialize);
        input.child("m3").ifPresent(this.tanks[3]::deserialize);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("power", this.power);
        this.tanks[0].serialize(output.child("input"));
        this.tanks[1].serialize(output.child("m1"));
        this.tanks[2].serialize(output.child("m2"));
        this.tanks[3].serialize(output.child("m3"));
    }

    @Override
    public long syncUnitMask() {
        return 0b11L;
    }

    @Override
    public void writeSyncUnit(int u, ByteBuf buf) {
        switch (u) {
            case 0 -> buf.writeLong(this.power);
            case 1 -> {
                // Writes all four tanks in array order, and readSyncUnit reads them back in the
                // same order.
                for (FluidTankNTM tank : this.tanks) tank.packetSerialize(buf);
            }
            default -> throw new IllegalArgumentException();
        }
    }

    @Override
    public void readSyncUnit(int u, ByteBuf buf) {
        switch (u) {
            case 0 -> this.hbm$syncSet$MilkReformerBlockEntity$power(buf.readLong());
            case 1 -> {
                for (FluidTankNTM tank : this.tanks) tank.packetDeserialize(buf);
            }
            default -> throw new IllegalArgumentException();
        }
    }

    /**
     * Returns early for the same tank. Otherwise the old tank is unbound before being overwritten,
     * since it is no longer reachable afterwards, and only writes into this.tanks flag unit 1.
     */
    public final FluidTankNTM hbm$syncArraySet$MilkReformerBlockEntity$tanks(FluidTankNTM[] array, int slot, FluidTankNTM next) {
        if (array[slot] == next) return next;
        if (array == this.tanks && this.syncBound()) SyncBindings.unbind(this, array[slot]);
        array[slot] = next;
        if (array == this.tanks) this.syncArrayChanged(array, slot, 3, 1L << 1);
        return next;
    }

    /**
     * Returns early on an unchanged value, so only a real change flags unit 0.
     */
    public final void hbm$syncSet$MilkReformerBlockEntity$power(long next) {
        if (this.power == next) return;
        this.power = next;
        this.syncUnitsChanged(3, 1L << 0);
    }
}
