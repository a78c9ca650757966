/*
 * Runs a docking pad that converts 500 hydrogen plus 500 oxygen into 8000 of the planet's gas,
 * timed by a rocket launch and return counter. The gas tank is the only sending tank and is
 * flushed out through the block's own faces each server tick. The two fuel tanks form the
 * receiving set. The server and client both advance launchTicks the same way, but only the server
 * flips hasRocket. Sync unit 0 carries hasRocket, unit 1 carries every tank, and other units fall
 * through to the superclass.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.fluidmk2.FluidFlushOutputs;
import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.api.fluidmk2.FlushFaces;
import com.hbm.api.fluidmk2.FlushLanes;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.inventory.fluid.FluidsSpace;

import io.netty.buffer.ByteBuf;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class GasDockBlockEntity extends MachineBlockEntity implements FluidTankAccess, FluidTankHandler, SyncUnitSchema {
    /** Client-side effects hook; does nothing by default. */
    public static Consumer<GasDockBlockEntity> CLIENT_EFFECTS = be -> {};

    /**
     * The bit masks line up with unit indices: 0x1 for unit 0 and 0x2 for unit 1 in the write and
     * read switches.
     */
    private static final long ROCKET_UNIT = 0x1;
    private static final long TANKS_UNIT = 0x2;

    public final FluidTankNTM[] tanks;

    /**
     * Both arrays hold the same tank objects as tanks, so fills changed through one view show in
     * the others.
     */
    private final FluidTankNTM[] sending;
    private final FluidTankNTM[] receiving;

    private final FluidFlushOutputs flush = new FluidFlushOutputs();

    // Whether the rocket will be in the pad when done loading, used for animation
    public boolean hasRocket;
    // Used to animate the load/launch animation
    public int launchTicks;

    public GasDockBlockEntity(BlockPos pos, BlockState state) {
        super(StationBlockEntitiesSpace.GAS_DOCK.get(), pos, state, 0);

        tanks = new FluidTankNTM[] {
                new FluidTankNTM(FluidsSpace.joolgas(), 64000),
                new FluidTankNTM(NTMFluids.HYDROGEN, 32000),
                new FluidTankNTM(NTMFluids.OXYGEN, 32000)
        };

        sending = new FluidTankNTM[] { tanks[0] };
        receiving = new FluidTankNTM[] {
                tanks[1], tanks[2]
        };

        // The dock starts with the rocket present, so the first cycle begins by counting down
        // toward launch.
        this.hbm$syncSet$GasDockBlockEntity$hasRocket(true);
        this.launchTicks = 0;
    }

    public void tickServer() {
        flush.provide((ServerLevel) level, this);

        CelestialBody planet = CelestialBody.getPlanet(level);

        this.stepLaunch();

        // Planets without gas skip collection entirely. Otherwise tank 0 is retyped to the
        // planet's gas every tick.
        if(planet.gas != null) {
            this.tanks[0].setTankType(planet.gas);

            // Cycle trace: with the rocket present the counter falls to -20, then launch clears
            // hasRocket and collectGas runs once. Next tick the counter clamps up to 0 and climbs
            // to 100 over 100 ticks, where the rocket returns. It then falls back to -20 over 120
            // ticks, so about 221 ticks pass per 8000 gas. A launch still happens when tank 0
            // lacks room, and collectGas then changes nothing.
            if(this.hasFuel() && this.launchTicks <= -20) {
                this.hbm$syncSet$GasDockBlockEntity$hasRocket(false);
                this.collectGas();
            } else if (this.launchTicks >= 100) {
                this.hbm$syncSet$GasDockBlockEntity$hasRocket(true);
            }
        }

        this.networkPackNT(150);
    }

    public void tickClient() {
        this.stepLaunch();
        CLIENT_EFFECTS.accept(this);
    }

    private void stepLaunch() {
        // With the rocket present the counter moves down with floor -20. Without it, the counter
        // moves up within 0 to 100, so a counter at -20 jumps straight to 0 on the first tick
        // after launch.
        this.launchTicks = Mth.clamp(this.launchTicks + (this.hasRocket ? -1 : 1), this.hasRocket ? -20 : 0, 100);
    }

    private void collectGas() {
        if(this.tanks[1].getFill() < 500) return;
        if(this.tanks[2].getFill() < 500) return;
        // All three checks must pass before any tank changes, so fills are never partly consumed.
        if(this.tanks[0].getFill() + 8000 > this.tanks[0].getMaxFill()) return;

        this.tanks[1].setFill(this.tanks[1].getFill() - 500);
        this.tanks[2].setFill(this.tanks[2].getFill() - 500);
        this.tanks[0].setFill(this.tanks[0].getFill() + 8000);
    }

    private boolean hasFuel() {
        if(this.tanks[1].getFill() < 500) return false;
        if(this.tanks[2].getFill() < 500) return false;

        return true;
    }

    public int tankCount() {
        return tanks.length;
    }

    public FluidTankNTM tank(int index) {
        return tanks[index];
    }

    public FluidTankNTM[] getSendingTanks() {
        return this.sending;
    }

    public void declareFlush(FlushLanes out) {
        for(FluidTankNTM tank : getSendingTanks()) {
            out.add(tank, FlushFaces.own());
        }
    }

    public FluidTankNTM[] getReceivingTanks() {
        return this.receiving;
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // The key must match the one written in saveAdditional. A missing key defaults to a rocket
        // being present.
        this.hbm$syncSet$GasDockBlockEntity$hasRocket(input.getBooleanOr("hasRocker", true));
        input.child("gas").ifPresent(tanks[0]::deserialize);
        input.child("f1").ifPresent(tanks[1]::deserialize);
        input.child("f2").ifPresent(tanks[2]::deserialize);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putBoolean("hasRocker", this.hasRocket);
        tanks[0].serialize(output.child("gas"));
        tanks[1].serialize(output.child("f1"));
        tanks[2].serialize(output.child("f2"));
    }

    @Override
    public long syncUnitMask() {
        // Adds this class's two units to whatever the superclass already syncs.
        return super.syncUnitMask() | ROCKET_UNIT | TANKS_UNIT;
    }

    @Override
    public void writeSyncUnit(int unit, ByteBuf output) {
        switch(unit) {
            case 0 -> {
                output.writeBoolean(this.hasRocket);
            }
            case 1 -> {
                for(FluidTankNTM tank : tanks) {
                    tank.packetSerialize(output);
                }
            }
            default -> super.writeSyncUnit(unit, output);
        }
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf input) {
        switch(unit) {
            case 0 -> {
                this.hbm$syncSet$GasDockBlockEntity$hasRocket(input.readBoolean());
            }
            case 1 -> {
                for(FluidTankNTM tank : tanks) {
                    tank.packetDeserialize(input);
                }
            }
            default -> super.readSyncUnit(unit, input);
        }
    }

    public final FluidTankNTM hbm$syncArraySet$GasDockBlockEntity$tanks(FluidTankNTM[] array, int index, FluidTankNTM next) {
        if (array[index] != next) {
            // A replaced element of the tracked array is unbound from sync first, and only changes
            // to this.tanks mark the tanks unit dirty.
            if (array == this.tanks && this.syncBound()) SyncBindings.unbind(this, array[index]);
            array[index] = next;
            if (array == this.tanks) syncArrayChanged(array, index, 3, TANKS_UNIT);
        }

        return next;
    }

    public final void hbm$syncSet$GasDockBlockEntity$hasRocket(boolean next) {
        if (this.hasRocket != next) {
            this.hasRocket = next;
            syncUnitsChanged(3, ROCKET_UNIT);
        }
    }

    static {
        // Registers the tanks field with the sync bindings under the tanks unit.
        SyncBindings.field(GasDockBlockEntity.class, "tanks", 3, TANKS_UNIT);
    }
}
