/*
 * Runs a fuel-burning station engine. The station's burn control checks it with canPerformBurn and
 * addErrors, then switches it with startBurn and endBurn, which flip isOn through the sync setter.
 * While isOn, every server tick takes consumption mB from tanks[0], and the engine switches itself
 * off once less than that remains. Thrust comes from the FT_Rocket trait of whatever fluid the
 * tank holds, so a fluid without it gives zero thrust and fails the burn check. isOn goes to the
 * client as sync unit 0 and the tank as unit 1, where soundtime and the effects hook drive sound
 * and flame.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.blockentity.AudioLoop;
import com.hbm.blockentity.GraphResident;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.particle.RocketFlameColor;
import com.hbm.sound.AudioSystem;
import com.hbm.sound.SoundHandle;
import com.ralvetix.api.tile.PropulsionHandler;
import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.inventory.fluid.trait.FT_Rocket;
import com.ralvetix.particle.RocketFlamesSpace;
import com.ralvetix.sound.ModSoundsSpace;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * Nuclear thermal station engine. Burns a heated fuel with FT_Rocket from tanks[0], whose type the
 * block sets from a fluid identifier; the station's burns switch it on and off.
 */
public class HTR3BlockEntity extends MachineBlockEntity implements FluidTankAccess, FluidTankHandler, PropulsionHandler, GraphResident, AudioLoop, SyncUnitSchema {
    /** Client-side effects hook; does nothing by default. */
    public static Consumer<HTR3BlockEntity> CLIENT_EFFECTS = be -> {};

    /** mB of fuel burned per tick of a burn. */
    protected final int consumption;

    /**
     * A single tank, typed superheated hydrogen at construction, whose capacity comes from the
     * constructor.
     */
    public final FluidTankNTM[] tanks;

    /**
     * Changed only through the sync setter at the end, so every change marks sync unit 0 for
     * sending.
     */
    public boolean isOn;
    // Client only: ticks since the engine was switched on, driving the loop and the contrail.
    public int soundtime;

    /**
     * Kept between audioLoop calls so AudioLoop.loop can keep or stop the same sound.
     */
    private SoundHandle audio;
    /**
     * Decided when the graph loads and severed in setRemoved.
     */
    private final Attachment attachment = new Attachment(this);
    // Ticks of the burn last asked for, which the fuel must last.
    private int burn;

    static {
        // Unit 0 carries isOn, unit 1 the tanks.
        SyncBindings.field(HTR3BlockEntity.class, "tanks", 3, 2L);
    }

    /**
     * 32,000 mB at 10 mB a tick lasts 3,200 burning ticks.
     */
    public HTR3BlockEntity(BlockPos pos, BlockState state) {
        this(StationBlockEntitiesSpace.HTR3.get(), pos, state, 32_000, 10);
    }

    /**
     * The 0 passed up means no item slots; subclasses supply their own type, capacity and burn
     * rate.
     */
    protected HTR3BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int capacity, int consumption) {
        super(type, pos, state, 0);
        this.consumption = consumption;
        this.tanks = new FluidTankNTM[] { new FluidTankNTM(FluidsSpace.superheatedHydrogen(), capacity) };
    }

    public void onGraphLoad(ServerLevel level) {
        attachment.decide();
    }

    @Override
    public void tickServer() {
        // Fuel is taken in whole steps of consumption: with 15 mB left and 10 a tick, one tick
        // leaves 5, and the next finds too little and switches off with those 5 still in the tank.
        if (isOn) {
            // A burn outlasting the fuel simply goes dark.
            if (tanks[0].getFill() < consumption) hbm$syncSet$HTR3BlockEntity$isOn(false);
            else tanks[0].setFill(tanks[0].getFill() - consumption);
            setChanged();
        }
        networkPackNT(350);
    }

    @Override
    public void tickClient() {
        // Drops to 0 the moment isOn is false, so each start times its sound and contrail afresh.
        soundtime = isOn ? soundtime + 1 : 0;
        clientEffects();
    }

    /**
     * Overridable so a subclass can feed its own static hook typed to itself.
     */
    protected void clientEffects() {
        CLIENT_EFFECTS.accept(this);
    }

    /** The flame tint of the fuel in tanks[0]; null keeps the plain flame. */
    public @Nullable RocketFlameColor contrailType() {
        // Compared by identity; the uranium, plutonium and thorium bromides share one tint.
        Fluid fuel = tanks[0].getTankType();
        if (fuel == FluidsSpace.gaseousUraniumBromide() || fuel == FluidsSpace.gaseousPlutoniumBromide() || fuel == FluidsSpace.gaseousThoriumBromide()) return RocketFlamesSpace.URANIUM_PLUTONIUM;
        if (fuel == FluidsSpace.gaseousSchrabidiumBromide()) return RocketFlamesSpace.SCHRABIDIUM;
        return null;
    }

    protected SoundEvent startSound() { return ModSoundsSpace.MISC_HTR_START.get(); }

    // ---- propulsion -------------------------------------------------------

    @Override
    public BlockEntity getBlockEntity() { return this; }

    /**
     * Stations travel east, so an engine is prograde when its exhaust, on the clockwise side of
     * its facing, points west.
     */
    @Override
    public boolean isFacingPrograde() {
        // A core facing south has west clockwise of it and counts as prograde; facing north puts
        // the exhaust east.
        return MultiblockCoreBlock.coreFacing(getBlockState()).getClockWise() == Direction.WEST;
    }

    @Override
    public boolean canPerformBurn(int duration, double totalDeltaV) {
        // Remembers the duration, so a later addErrors measures low fuel against this same burn.
        burn = duration;
        // The long cast keeps duration times consumption from overflowing int; a 400-tick burn
        // needs 4,000 mB here.
        return thrust() > 0 && tanks[0].getFill() >= (long) duration * consumption;
    }

    @Override
    public void addErrors(List<Component> errors) {
        // Reports at most one error: no usable fuel type first, else too little for the last burn
        // checked, with max(burn, 1) asking for at least one tick's worth before any burn was
        // checked.
        if (thrust() <= 0) errors.add(Component.translatable("station.engine.noFuel", getBlockState().getBlock().getName()).withStyle(ChatFormatting.RED));
        else if (tanks[0].getFill() < (long) Math.max(burn, 1) * consumption) errors.add(Component.translatable("station.engine.lowFuel", getBlockState().getBlock().getName()).withStyle(ChatFormatting.RED));
    }

    /** Newtons per bucket of the fuel's FT_Rocket, scaled to this engine's burn rate. */
    @Override
    public float getThrust() {
        // With consumption 10, an FT_Rocket thrust of 1,000,000 gives 10,000.
        return thrust() * consumption / 1000F;
    }

    private long thrust() {
        // Looked up on the tank's current fluid on every call, so retyping the tank changes thrust
        // at once.
        FT_Rocket rocket = NTMFluidProperties.getTrait(tanks[0].getTankType(), FT_Rocket.class);
        return rocket == null ? 0 : rocket.getThrust();
    }

    @Override
    public int startBurn() {
        // A null player makes playSound reach every player nearby.
        hbm$syncSet$HTR3BlockEntity$isOn(true);
        level.playSound(null, worldPosition, startSound(), SoundSource.BLOCKS, 10F, 1F);
        return 20;
    }

    @Override
    public int endBurn() {
        hbm$syncSet$HTR3BlockEntity$isOn(false);
        level.playSound(null, worldPosition, ModSoundsSpace.MISC_HTR_STOP.get(), SoundSource.BLOCKS, 10F, 1F);
        return 20;
    }

    // ---- fluids, sound, saving and sync -----------------------------------

    @Override
    public FluidTankNTM[] getReceivingTanks() { return tanks; }

    /**
     * One tank only, so 0 is the only valid index for tank.
     */
    @Override
    public int tankCount() { return tanks.length; }

    @Override
    public FluidTankNTM tank(int index) { return tanks[index]; }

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
        // Goes through the setter so a loaded value that differs marks unit 0; a missing key loads
        // as off.
        hbm$syncSet$HTR3BlockEntity$isOn(input.getBooleanOr("on", false));
        // A save without a "fuel" entry leaves the tank as constructed.
        input.child("fuel").ifPresent(tanks[0]::deserialize);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putBoolean("on", isOn);
        tanks[0].serialize(output.child("fuel"));
    }

    @Override
    public long syncUnitMask() { return 3L; }

    @Override
    public void writeSyncUnit(int unit, ByteBuf output) {
        // Units 0 and 1 match syncUnitMask 3; any other unit throws.
        switch (unit) {
            case 0 -> output.writeBoolean(isOn);
            case 1 -> { for (FluidTankNTM tank : tanks) tank.packetSerialize(output); }
            default -> throw new IllegalArgumentException();
        }
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf input) {
        // Reads in the order writeSyncUnit writes, so both sides need the same tank count.
        switch (unit) {
            case 0 -> hbm$syncSet$HTR3BlockEntity$isOn(input.readBoolean());
            case 1 -> { for (FluidTankNTM tank : tanks) tank.packetDeserialize(input); }
            default -> throw new IllegalArgumentException();
        }
    }

    /**
     * Assigns and marks unit 0 (mask 1) only on a real change, so repeated sets send nothing.
     */
    public final void hbm$syncSet$HTR3BlockEntity$isOn(boolean next) {
        if (isOn != next) { isOn = next; syncUnitsChanged(3, 1L); }
    }
}
