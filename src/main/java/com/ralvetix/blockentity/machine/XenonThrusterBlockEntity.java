/*
 * Runs a station engine that drains power and xenon on each tick while a burn has it switched on.
 * The propulsion calls come in order: canPerformBurn checks supplies and remembers the burn
 * length, and startBurn switches the engine on. The server tick then spends CONSUMPTION power and
 * XENON_PER_TICK xenon until endBurn or until supplies run out, and addErrors reports what is
 * short. power and isOn change only through the generated setters, so each change marks sync unit
 * 0; the tank travels in unit 1.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.blockentity.GraphResident;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.ralvetix.api.tile.PropulsionHandler;
import com.ralvetix.blocks.StationBlockEntitiesSpace;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Ion thruster: weak but frugal, it spends power and a trickle of xenon on each tick of a burn.
 * Its exhaust leaves straight out of the facing side.
 */
public class XenonThrusterBlockEntity extends MachineBlockEntity implements EnergyHandler, FluidTankAccess, FluidTankHandler, PropulsionHandler, GraphResident, SyncUnitSchema {

    public static final long MAX_POWER = 1_000_000;
    public static final long CONSUMPTION = 5_000;
    public static final int XENON_PER_TICK = 1;

    public final FluidTankNTM tank = new FluidTankNTM(NTMFluids.byName("XENON"), 16_000);
    private final FluidTankNTM[] tanks = { tank };

    public long power;
    public boolean isOn;
    // Client only: the plume's strength, easing between 0 and 1.
    public float thrustAmount;

    /**
     * decide on graph load and sever on removal mark the start and end of this attachment.
     */
    private final Attachment attachment = new Attachment(this);
    // Ticks of the burn last asked for, which the xenon must last.
    private int burn;

    static {
        SyncBindings.field(XenonThrusterBlockEntity.class, "tank", 3, 2L);
    }

    public XenonThrusterBlockEntity(BlockPos pos, BlockState state) {
        super(StationBlockEntitiesSpace.XENON_THRUSTER.get(), pos, state, 0);
    }

    public void onGraphLoad(ServerLevel level) {
        attachment.decide();
    }

    private boolean canFire() {
        return power >= CONSUMPTION && tank.getFill() >= XENON_PER_TICK;
    }

    @Override
    public void tickServer() {
        if (isOn) {
            // Switches the engine off on the first tick it cannot pay for, and that tick spends
            // nothing. Example: with 12000 power the engine pays for two ticks, dropping to 2000,
            // and turns off on the third.
            if (!canFire()) hbm$syncSet$XenonThrusterBlockEntity$isOn(false);
            else {
                hbm$syncSet$XenonThrusterBlockEntity$power(power - CONSUMPTION);
                tank.setFill(tank.getFill() - XENON_PER_TICK);
            }
            // Marked on every tick while on, including the tick that turns it off, so the new
            // state is saved.
            setChanged();
        }
        networkPackNT(150);
    }

    @Override
    public void tickClient() {
        // Steps of 0.05 take 20 client ticks to go from no plume to full, and the clamp keeps the
        // value between 0 and 1.
        thrustAmount = Math.clamp(thrustAmount + (isOn ? 0.05F : -0.05F), 0F, 1F);
    }

    @Override
    public BlockEntity getBlockEntity() { return this; }

    /** Stations travel east, so the thruster is prograde when its exhaust points west. */
    @Override
    public boolean isFacingPrograde() {
        return MultiblockCoreBlock.coreFacing(getBlockState()) == Direction.WEST;
    }

    @Override
    public boolean canPerformBurn(int duration, double totalDeltaV) {
        // Stored even when the check fails, so addErrors can then judge how much xenon is missing.
        burn = duration;
        // Power is checked for one tick only, xenon for the whole burn. The long cast keeps
        // duration * rate from overflowing int. Example: a 200-tick burn needs 200 mB.
        return power >= CONSUMPTION && tank.getFill() >= (long) duration * XENON_PER_TICK;
    }

    @Override
    public void addErrors(List<Component> errors) {
        Component name = getBlockState().getBlock().getName();
        if (power < CONSUMPTION) errors.add(Component.translatable("station.engine.noPower", name).withStyle(ChatFormatting.RED));
        // Before any burn has been asked for, burn is 0, and the max with 1 still requires one
        // tick's worth of xenon.
        if (tank.getFill() < (long) Math.max(burn, 1) * XENON_PER_TICK) errors.add(Component.translatable("station.engine.noFuel", name).withStyle(ChatFormatting.RED));
    }

    @Override
    public float getThrust() { return 100_000F; }

    @Override
    public int startBurn() {
        hbm$syncSet$XenonThrusterBlockEntity$isOn(true);
        return 20;
    }

    @Override
    public int endBurn() {
        hbm$syncSet$XenonThrusterBlockEntity$isOn(false);
        return 20;
    }

    @Override
    public long getPower() { return power; }

    @Override
    public void setPower(long power) { hbm$syncSet$XenonThrusterBlockEntity$power(power); }

    @Override
    public long getMaxPower() { return MAX_POWER; }

    @Override
    public FluidTankNTM[] getReceivingTanks() { return tanks; }

    @Override
    public int tankCount() { return 1; }

    @Override
    public FluidTankNTM tank(int index) { return tank; }

    @Override
    public void setRemoved() {
        super.setRemoved();
        attachment.sever();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Goes through the setters, so a loaded value is also marked for syncing.
        hbm$syncSet$XenonThrusterBlockEntity$power(input.getLongOr("power", 0));
        hbm$syncSet$XenonThrusterBlockEntity$isOn(input.getBooleanOr("on", false));
        input.child("xenon").ifPresent(tank::deserialize);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("power", power);
        output.putBoolean("on", isOn);
        tank.serialize(output.child("xenon"));
    }

    @Override
    public long syncUnitMask() { return 3L; }

    // unit 0: power and state, unit 1: tank
    @Override
    public void writeSyncUnit(int unit, ByteBuf output) {
        switch (unit) {
            // A long, then a boolean; readSyncUnit must read them in this order.
            case 0 -> { output.writeLong(power); output.writeBoolean(isOn); }
            case 1 -> tank.packetSerialize(output);
            default -> throw new IllegalArgumentException();
        }
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf input) {
        switch (unit) {
            case 0 -> {
                hbm$syncSet$XenonThrusterBlockEntity$power(input.readLong());
                hbm$syncSet$XenonThrusterBlockEntity$isOn(input.readBoolean());
            }
            case 1 -> tank.packetDeserialize(input);
            default -> throw new IllegalArgumentException();
        }
    }

    public final void hbm$syncSet$XenonThrusterBlockEntity$power(long next) {
        // Only a real change marks unit 0, so setting the same value every tick sends nothing new.
        if (power != next) { power = next; syncUnitsChanged(3, 1L); }
    }

    public final void hbm$syncSet$XenonThrusterBlockEntity$isOn(boolean next) {
        if (isOn != next) { isOn = next; syncUnitsChanged(3, 1L); }
    }
}
