/*
 * Runs a fusion station engine that fires only when four conditions hold together: isOn set by
 * startBurn, plasma delivered through receivePlasma within the last PLASMA_TIMEOUT ticks, at least
 * CONSUMPTION power, and a temperature at or below COOL_LIMIT. Each firing tick draws power and
 * adds heat. Every tick, firing or not, moves cold coolant into the hot tank to carry heat away,
 * then flushes the hot tank out. State and plasma travel as sync unit 0 and the coolant tanks as
 * unit 1, while the client animates sound, thrust ramp and rotor from isOn alone.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.api.fluidmk2.FluidFlushOutputs;
import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.api.fluidmk2.FlushFaces;
import com.hbm.api.fluidmk2.FlushLanes;
import com.hbm.blockentity.AudioLoop;
import com.hbm.blockentity.GraphResident;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.sound.AudioSystem;
import com.hbm.sound.SoundHandle;
import com.ralvetix.api.tile.PropulsionHandler;
import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.sound.ModSoundsSpace;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Fusion station engine. Plasma from a torus arrives through the block's plasma port and is
 * thrown out as thrust while the station burns; the magnets draw power and heat up, and coolant
 * carries the heat away. Above COOL_LIMIT the engine will not fire.
 */
public class HTRNeoBlockEntity extends MachineBlockEntity implements EnergyHandler, FluidTankAccess, FluidTankHandler, PropulsionHandler, GraphResident, AudioLoop, SyncUnitSchema {
    /** Client-side effects hook; does nothing by default. */
    public static Consumer<HTRNeoBlockEntity> CLIENT_EFFECTS = be -> {};

    /**
     * A full store covers 200 firing ticks at CONSUMPTION.
     */
    public static final long MAX_POWER = 10_000_000;
    public static final long CONSUMPTION = 50_000;
    /**
     * Compared with <=, so exactly 123 still counts as cool.
     */
    public static final double COOL_LIMIT = 123;
    /** Degrees gained per burning tick, and lost per mB of coolant heated. */
    private static final double HEATING = 2.5;
    /**
     * With no coolant, an engine starting at 0 fires at 2.5, 5 and onward to 122.5, reaches 125 on
     * its 50th tick, and then stops firing until coolant brings it back to 123.
     */
    private static final double COOLING = 0.05;
    /** Most coolant heated in one tick: enough to carry off twice the burning heat. */
    private static final int COOLANT_RATE = 100;

    // [0] cold coolant in, [1] hot coolant out.
    public final FluidTankNTM[] coolantTanks = {
            new FluidTankNTM(NTMFluids.byName("COOLANT"), 16_000),
            new FluidTankNTM(NTMFluids.byName("COOLANT_HOT"), 16_000)
    };
    /**
     * Views over the same tank objects, so fills stay shared: cold coolant is received, hot
     * coolant is sent.
     */
    private final FluidTankNTM[] receiving = { coolantTanks[0] };
    private final FluidTankNTM[] sending = { coolantTanks[1] };
    /**
     * Pushes out the hot tank named in declareFlush, once per server tick.
     */
    private final FluidFlushOutputs flush = new FluidFlushOutputs();

    /**
     * Changed through the sync setter, including when setPower is called from outside.
     */
    public long power;
    /** Plasma energy last delivered; it lapses PLASMA_TIMEOUT ticks after the plasma stops. */
    public long plasmaEnergy;
    /**
     * tickServer clears plasmaEnergy on the first tick plasmaAge passes this.
     */
    private static final int PLASMA_TIMEOUT = 20;
    private int plasmaAge;
    /**
     * Set directly by receivePlasma and sent with unit 0.
     */
    public float plasmaR = 1F, plasmaG = 1F, plasmaB = 1F;
    /**
     * Cooling never drives this below 0.
     */
    public double temperature;
    public boolean isOn;

    // Client only.
    public int soundtime;
    /**
     * Client only: thrustAmount ramps from 0 to 1 in 20 ticks, and the rotor turns 15 degrees a
     * tick times it.
     */
    public float thrustAmount;
    public float rotor, prevRotor;

    private SoundHandle audio;
    /**
     * Decided on graph load, severed on removal.
     */
    private final Attachment attachment = new Attachment(this);

    static {
        SyncBindings.field(HTRNeoBlockEntity.class, "coolantTanks", 3, 2L);
    }

    public HTRNeoBlockEntity(BlockPos pos, BlockState state) {
        super(StationBlockEntitiesSpace.HTRF4_NEO.get(), pos, state, 0);
    }

    public void onGraphLoad(ServerLevel level) {
        attachment.decide();
    }

    /** Called for the plasma port: energy and colour of the plasma arriving this tick. */
    public void receivePlasma(long energy, float r, float g, float b) {
        // Through the setter, so a changed energy marks unit 0.
        hbm$syncSet$HTRNeoBlockEntity$plasmaEnergy(energy);
        // Restarts the timeout; plasma must keep arriving for plasmaEnergy to stay above 0.
        plasmaAge = 0;
        plasmaR = r;
        plasmaG = g;
        plasmaB = b;
    }

    public boolean isCool() {
        return temperature <= COOL_LIMIT;
    }

    private boolean firing() {
        // Unlike canPerformBurn, this does not ask for cold coolant, so a burn continues as long
        // as the engine stays cool enough.
        return isOn && plasmaEnergy > 0 && power >= CONSUMPTION && isCool();
    }

    @Override
    public void tickServer() {
        // plasmaAge counts up every tick and is only reset by receivePlasma; once it exceeds 20,
        // plasmaEnergy drops to 0 and firing stops.
        if (++plasmaAge > PLASMA_TIMEOUT) hbm$syncSet$HTRNeoBlockEntity$plasmaEnergy(0);
        if (firing()) {
            hbm$syncSet$HTRNeoBlockEntity$power(power - CONSUMPTION);
            hbm$syncSet$HTRNeoBlockEntity$temperature(temperature + HEATING);
            setChanged();
        }
        // Coolant takes heat whenever the engine is warm, burning or not.
        int cooled = (int) Math.min(Math.min(COOLANT_RATE, Math.ceil(temperature / COOLING)), Math.min(coolantTanks[0].getFill(), coolantTanks[1].getMaxFill() - coolantTanks[1].getFill()));
        // Zero when a tank blocks the transfer or the engine is already at 0, so nothing changes.
        if (cooled > 0) {
            coolantTanks[0].setFill(coolantTanks[0].getFill() - cooled);
            coolantTanks[1].setFill(coolantTanks[1].getFill() + cooled);
            hbm$syncSet$HTRNeoBlockEntity$temperature(Math.max(0, temperature - cooled * COOLING));
            setChanged();
        }
        // Runs every tick whether or not coolant moved.
        flush.provide((ServerLevel) level, this);
        networkPackNT(350);
    }

    @Override
    public void tickClient() {
        soundtime = isOn ? soundtime + 1 : 0;
        // The firing look starts only after 28 ticks on; thrustAmount then climbs 0.05 a tick to
        // reach 1 after 20 more, and falls back the same way once off.
        boolean firing = isOn && soundtime > 28;
        thrustAmount = Math.clamp(thrustAmount + (firing ? 0.05F : -0.05F), 0F, 1F);
        prevRotor = rotor;
        rotor += thrustAmount * 15F;
        // Both angles shift by 360 together so interpolating from prevRotor to rotor never spans a
        // jump; 350 then 365 becomes -10 then 5.
        if (rotor >= 360) { rotor -= 360; prevRotor -= 360; }
        CLIENT_EFFECTS.accept(this);
    }

    // ---- propulsion -------------------------------------------------------

    @Override
    public BlockEntity getBlockEntity() { return this; }

    /** As the HTR3: the exhaust, clockwise of the facing, must point west. */
    @Override
    public boolean isFacingPrograde() {
        return MultiblockCoreBlock.coreFacing(getBlockState()).getClockWise() == Direction.WEST;
    }

    @Override
    public boolean canPerformBurn(int duration, double totalDeltaV) {
        // Adds a cold-coolant check to what firing() tests; duration and totalDeltaV play no part.
        return isCool() && power >= CONSUMPTION && coolantTanks[0].getFill() > 0 && plasmaEnergy > 0;
    }

    @Override
    public void addErrors(List<Component> errors) {
        Component name = getBlockState().getBlock().getName();
        // The three checks are independent, so one call can report no power, no plasma and no
        // coolant together.
        if (power < CONSUMPTION) errors.add(Component.translatable("station.engine.noPower", name).withStyle(ChatFormatting.RED));
        if (plasmaEnergy <= 0) errors.add(Component.translatable("station.engine.noPlasma", name).withStyle(ChatFormatting.RED));
        // Running too hot is reported with the same no-coolant message as an empty cold tank.
        if (!isCool() || coolantTanks[0].getFill() <= 0) errors.add(Component.translatable("station.engine.noCoolant", name).withStyle(ChatFormatting.RED));
    }

    @Override
    public float getThrust() {
        // A fixed figure, not scaled by plasma energy or power.
        return 250_000_000F;
    }

    @Override
    public int startBurn() {
        hbm$syncSet$HTRNeoBlockEntity$isOn(true);
        level.playSound(null, worldPosition, ModSoundsSpace.MISC_HTRF_START.get(), SoundSource.BLOCKS, 10F, 1F);
        // Returns 30 where the HTR3 returns 20.
        return 30;
    }

    @Override
    public int endBurn() {
        hbm$syncSet$HTRNeoBlockEntity$isOn(false);
        level.playSound(null, worldPosition, ModSoundsSpace.MISC_HTR_STOP.get(), SoundSource.BLOCKS, 10F, 1F);
        return 30;
    }

    // ---- power, fluids, sound, saving and sync ----------------------------

    @Override
    public long getPower() { return power; }

    @Override
    public void setPower(long power) { hbm$syncSet$HTRNeoBlockEntity$power(power); }

    @Override
    public long getMaxPower() { return MAX_POWER; }

    @Override
    public FluidTankNTM[] getReceivingTanks() { return receiving; }

    @Override
    public FluidTankNTM[] getSendingTanks() { return sending; }

    @Override
    public void declareFlush(FlushLanes out) {
        // Only the hot tank is flushed, through the block's own faces.
        out.add(coolantTanks[1], FlushFaces.own());
    }

    @Override
    public int tankCount() { return coolantTanks.length; }

    @Override
    public FluidTankNTM tank(int index) { return coolantTanks[index]; }

    public SoundHandle createAudioLoop() {
        return AudioSystem.getLoopedSound(ModSoundsSpace.MISC_HTR_LOOP.get(), SoundSource.BLOCKS, worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), 1F, 200F, 1F, 20);
    }

    public void audioLoop(boolean running, float volume) {
        audio = AudioLoop.loop(this, audio, running, volume, 0, false);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        audioLoop(false, 0);
        attachment.sever();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys load as 0 power, 0 degrees and off. plasmaEnergy and plasmaAge are not
        // saved, so a loaded engine waits for new plasma.
        hbm$syncSet$HTRNeoBlockEntity$power(input.getLongOr("power", 0));
        hbm$syncSet$HTRNeoBlockEntity$temperature(input.getDoubleOr("temperature", 0));
        hbm$syncSet$HTRNeoBlockEntity$isOn(input.getBooleanOr("on", false));
        // A tank without a saved entry keeps its constructed state.
        input.child("cold").ifPresent(coolantTanks[0]::deserialize);
        input.child("hot").ifPresent(coolantTanks[1]::deserialize);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("power", power);
        output.putDouble("temperature", temperature);
        output.putBoolean("on", isOn);
        coolantTanks[0].serialize(output.child("cold"));
        coolantTanks[1].serialize(output.child("hot"));
    }

    @Override
    public long syncUnitMask() { return 3L; }

    // unit 0: state and plasma, unit 1: coolant tanks
    @Override
    public void writeSyncUnit(int unit, ByteBuf output) {
        // Unit 0 packs seven values, and readSyncUnit reads them in this same order.
        switch (unit) {
            case 0 -> {
                output.writeBoolean(isOn);
                output.writeLong(power);
                output.writeLong(plasmaEnergy);
                output.writeDouble(temperature);
                output.writeFloat(plasmaR);
                output.writeFloat(plasmaG);
                output.writeFloat(plasmaB);
            }
            case 1 -> { for (FluidTankNTM tank : coolantTanks) tank.packetSerialize(output); }
            default -> throw new IllegalArgumentException();
        }
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf input) {
        switch (unit) {
            case 0 -> {
                hbm$syncSet$HTRNeoBlockEntity$isOn(input.readBoolean());
                hbm$syncSet$HTRNeoBlockEntity$power(input.readLong());
                hbm$syncSet$HTRNeoBlockEntity$plasmaEnergy(input.readLong());
                hbm$syncSet$HTRNeoBlockEntity$temperature(input.readDouble());
                // Colour is assigned directly, with no setter.
                plasmaR = input.readFloat();
                plasmaG = input.readFloat();
                plasmaB = input.readFloat();
            }
            case 1 -> { for (FluidTankNTM tank : coolantTanks) tank.packetDeserialize(input); }
            default -> throw new IllegalArgumentException();
        }
    }

    /**
     * Each setter below marks unit 0 (mask 1) only on a real change.
     */
    public final void hbm$syncSet$HTRNeoBlockEntity$isOn(boolean next) {
        if (isOn != next) { isOn = next; syncUnitsChanged(3, 1L); }
    }

    public final void hbm$syncSet$HTRNeoBlockEntity$power(long next) {
        if (power != next) { power = next; syncUnitsChanged(3, 1L); }
    }

    public final void hbm$syncSet$HTRNeoBlockEntity$plasmaEnergy(long next) {
        if (plasmaEnergy != next) { plasmaEnergy = next; syncUnitsChanged(3, 1L); }
    }

    public final void hbm$syncSet$HTRNeoBlockEntity$temperature(double next) {
        // The exact comparison of doubles means any change, however small, marks unit 0.
        if (temperature != next) { temperature = next; syncUnitsChanged(3, 1L); }
    }
}
