/*
 * Each server tick the compressor gets the body's atmosphere trait, but only when it is not in
 * orbit and ChunkAtmosphereManager reports no atmosphere at its position. It keeps its tank typed
 * to a gas from that atmosphere. While powered and with room, it adds RATE mB, charges 20,000
 * power and captures the same amount from the atmosphere through GasExchange. Each tick it then
 * pushes tank contents out through the flush outputs, whose lanes come from declareFlush. The
 * client tick only spins a rotor from the synced power value. cycleGas and switchGas let callers
 * choose which gas is drawn.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.api.fluidmk2.FluidFlushOutputs;
import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.api.fluidmk2.FlushFaces;
import com.hbm.api.fluidmk2.FlushLanes;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.ralvetix.blocks.AtmosphereBlockEntitiesSpace;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.handler.atmosphere.ChunkAtmosphereManager;
import com.ralvetix.handler.atmosphere.GasExchange;
import com.ralvetix.inventory.fluid.FluidsSpace;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/** Pumps gas from the open-sky atmosphere into its tank, removing it from the atmosphere. */
public class AtmosphericCompressorBlockEntity extends MachineBlockEntity implements FluidTankAccess, EnergyHandler, FluidTankHandler, SyncUnitSchema {

    public static final long MAX_POWER = 1_000_000;
    /**
     * mB added and captured per tick. Filling needs fill + RATE <= max fill, so a 50,000 tank
     * fills to exactly 50,000 in 250 ticks from empty.
     */
    public static final int RATE = 200;
    /**
     * Rotor speed cap in degrees per client tick. At +0.2 per tick it is reached after 150 ticks,
     * and at -0.1 per tick it takes 300 ticks to stop.
     */
    private static final float MAX_SPEED = 30f;

    /**
     * Starts typed to earthair. tickServer retypes it every tick from the atmosphere, or clears
     * the type when there is none.
     */
    public final FluidTankNTM tank = new FluidTankNTM(FluidsSpace.earthair(), 50_000);
    /**
     * Single-element array shared by getSendingTanks, declareFlush, tankCount and tank(index).
     */
    private final FluidTankNTM[] tanks = new FluidTankNTM[]{ tank };
    public long power;

    // Rendering only variables; no need to sync or serialize
    public float rot, prevRot;
    private float rotSpeed;

    private final FluidFlushOutputs flush = new FluidFlushOutputs();

    public AtmosphericCompressorBlockEntity(BlockPos pos, BlockState state) {
        super(AtmosphereBlockEntitiesSpace.ATMOSPHERIC_COMPRESSOR.get(), pos, state, 0);
    }

    public void tickServer() {
        networkPackNT(50);

        ServerLevel server = (ServerLevel) level;
        // Snapshot taken before any change, so setChanged runs only when type or fill actually
        // moved.
        Fluid typeBefore = tank.getTankType();
        int fillBefore = tank.getFill();

        CBT_Atmosphere atmosphere = CelestialBody.inOrbit(server) ? null : openSky(server);
        if (atmosphere != null && atmosphere.getPressure() > 0) {
            // A gas already chosen through cycleGas or switchGas is kept while the atmosphere
            // still holds it. Otherwise the tank falls back to the main fluid.
            if (!atmosphere.hasFluid(tank.getTankType())) {
                tank.setTankType(atmosphere.getMainFluid());
            }
        } else {
            // In orbit, inside a managed atmosphere, or at zero pressure the type is cleared,
            // which blocks the fill step below.
            tank.setTankType(null);
        }

        // The hasPower threshold equals the per-tick cost, so this step alone drains power at most
        // to 0 (20,000 goes to 0).
        if (hasPower() && tank.getTankType() != null && (tank.getFill() + RATE) <= tank.getMaxFill()) {
            tank.setFill(tank.getFill() + RATE);
            // Goes through the sync setter so the client's power, and with it the rotor, updates.
            hbm$syncSet$AtmosphericCompressorBlockEntity$power(power - 20_000);
            GasExchange.capture(server, tank.getTankType(), RATE);
        }

        if (tank.getTankType() != typeBefore || tank.getFill() != fillBefore) {
            setChanged();
        }

        // Runs every tick, even when nothing was added this tick.
        flush.provide(server, this);
    }

    /**
     * Returns null when the manager reports an atmosphere at this block. Otherwise it returns the
     * body's trait, which may itself be null.
     */
    private @Nullable CBT_Atmosphere openSky(ServerLevel server) {
        return ChunkAtmosphereManager.proxy.hasAtmosphere(server, this.worldPosition) ? null : CelestialBody.getTrait(server, CBT_Atmosphere.class);
    }

    public void tickClient() {
        if (hasPower()) {
            rotSpeed = Math.min(rotSpeed + 0.2f, MAX_SPEED);
        } else {
            rotSpeed = Math.max(rotSpeed - 0.1f, 0);
        }

        // Wrapping subtracts 360 from both values so their difference stays the current speed. For
        // example, prevRot 350 and rot 370 become -10 and 10.
        prevRot = rot;
        rot += rotSpeed;
        if (rot >= 360) {
            rot -= 360;
            prevRot -= 360;
        }
    }

    public boolean hasPower() {
        return power >= 20_000;
    }

    /**
     * Works on a clone so sorting does not reorder the body's own trait. It moves to the next gas
     * in descending pressure, wrapping to index 0 at the end or when the next pressure is at most
     * 0.0001. Example: sorted A 0.8, B 0.2, C 0.00005 with B current gives target 2, which is too
     * thin, so A is chosen. If the current gas is not listed, nothing changes.
     */
    public void cycleGas() {
        CBT_Atmosphere atmosphere = openSky((ServerLevel) level);
        if (atmosphere == null) {
            return;
        }
        atmosphere = atmosphere.clone();
        atmosphere.sortDescending();

        Fluid current = tank.getTankType();
        for (int i = 0; i < atmosphere.fluids.size(); i++) {
            if (atmosphere.fluids.get(i).fluid != current) continue;

            int target = i + 1;
            if (target >= atmosphere.fluids.size())
                target = 0;
            if (atmosphere.fluids.get(target).pressure <= 0.0001)
                target = 0;

            tank.setTankType(atmosphere.fluids.get(target).fluid);
            setChanged();
            return;
        }
    }

    /**
     * Returns false when the gas is already selected, there is no open-sky atmosphere, or the gas
     * is not listed. Its pressure is not checked.
     */
    public boolean switchGas(Fluid target) {
        if (target == tank.getTankType())
            return false;

        CBT_Atmosphere atmosphere = openSky((ServerLevel) level);
        if (atmosphere == null)
            return false;

        for (CBT_Atmosphere.FluidEntry entry : atmosphere.fluids) {
            if (entry.fluid == target) {
                tank.setTankType(target);
                setChanged();
                return true;
            }
        }
        return false;
    }

    public long getPower() { return power; }
    public void setPower(long p) { hbm$syncSet$AtmosphericCompressorBlockEntity$power(p); }
    public long getMaxPower() { return MAX_POWER; }

    public FluidTankNTM[] getSendingTanks() { return tanks; }

    public void declareFlush(FlushLanes out) {
        for (FluidTankNTM tank : getSendingTanks())
            out.add(tank, FlushFaces.own());
    }

    public int tankCount() { return tanks.length; }
    public FluidTankNTM tank(int index) { return tanks[index]; }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Loaded through the sync setter so a changed value is flagged for clients.
        hbm$syncSet$AtmosphericCompressorBlockEntity$power(input.getLongOr("power", 0));
        // The tank is stored under "water". If the key is absent, the tank keeps its current
        // state.
        input.child("water").ifPresent(tank::deserialize);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("power", power);
        tank.serialize(output.child("water"));
    }

    static {
        SyncBindings.field(AtmosphericCompressorBlockEntity.class, "tank", 3, 2);
    }

    @Override
    public long syncUnitMask() {
        // Bits 0 and 1 set, matching units 0 (power) and 1 (tank). Any other unit throws in both
        // write and read.
        return 3;
    }

    @Override
    public void writeSyncUnit(int unit, ByteBuf output) {
        switch (unit) {
            case 0 -> output.writeLong(power);
            case 1 -> tank.packetSerialize(output);
            default -> throw new IllegalArgumentException();
        }
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf input) {
        switch (unit) {
            case 0 -> hbm$syncSet$AtmosphericCompressorBlockEntity$power(input.readLong());
            case 1 -> tank.packetDeserialize(input);
            default -> throw new IllegalArgumentException();
        }
    }

    public final void hbm$syncSet$AtmosphericCompressorBlockEntity$power(long next) {
        // Only a real change flags the sync unit, so repeated equal writes send nothing.
        if (power != next) {
            power = next;
            syncUnitsChanged(3, 1);
        }
    }
}
