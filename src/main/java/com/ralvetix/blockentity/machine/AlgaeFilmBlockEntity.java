/*
 * Turns carbon dioxide into oxygen inside the block, one unit at a time, but only when the block
 * sits in the orbit dimension. onGraphLoad decides whether the machine may run, and tickServer
 * then moves fill from the first tank to the second and flushes the second tank's contents
 * outward. Fill levels persist under the keys "t0" and "t1". The sync layer ships two units to
 * clients: the run flag as unit 0 and both tanks as unit 1. Changes go through the generated
 * setters so that only changed units are marked dirty.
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
import com.ralvetix.blocks.TerrainBlockEntitiesSpace;
import com.ralvetix.dim.SpaceDimensions;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class AlgaeFilmBlockEntity extends MachineBlockEntity implements FluidTankAccess, FluidTankHandler, SyncUnitSchema {
    /**
     * Bit masks for the sync units: bit 0 matches case 0 in writeSyncUnit/readSyncUnit and bit 1
     * matches case 1.
     */
    private static final long OPERATE_UNIT = 1L;
    private static final long TANKS_UNIT = 1L << 1;

    public boolean canOperate;
    public final FluidTankNTM[] tanks = new FluidTankNTM[] {
            new FluidTankNTM(NTMFluids.CARBONDIOXIDE, 8000),
            new FluidTankNTM(NTMFluids.OXYGEN, 8000) };
    /**
     * These arrays hold the same tank objects as tanks, so fill changes made in tickServer are
     * seen directly by the fluid network.
     */
    private final FluidTankNTM[] receiving = new FluidTankNTM[] { tanks[0] };
    private final FluidTankNTM[] sending = new FluidTankNTM[] { tanks[1] };
    
    private final FluidFlushOutputs flush = new FluidFlushOutputs();

    static {
        SyncBindings.field(AlgaeFilmBlockEntity.class, "tanks", 3, TANKS_UNIT);
    }

    public AlgaeFilmBlockEntity(BlockPos pos, BlockState state) {
        super(TerrainBlockEntitiesSpace.ALGAE_FILM.get(), pos, state, 0);
    }

    public void onGraphLoad(ServerLevel level) {
        // True only when the level's dimension key equals ORBIT; anywhere else the machine stays
        // idle.
        hbm$syncSet$AlgaeFilmBlockEntity$canOperate(level.dimension() == SpaceDimensions.ORBIT);
    }

    public void tickServer() {
        // nextBoolean passes about half the time, so roughly 0.5 units move per tick: a full 8000
        // CO2 tank into an empty oxygen tank takes around 16000 ticks. The step stops when CO2 is
        // empty or oxygen is full.
        if(canOperate && level.getRandom().nextBoolean() && tanks[0].getFill() > 0 && tanks[1].getFill() < tanks[1].getMaxFill()) {
            tanks[0].setFill(tanks[0].getFill() - 1);
            tanks[1].setFill(tanks[1].getFill() + 1);
            setChanged();
        }

        flush.provide((ServerLevel) level, this);

        networkPackNT(20);
    }

    public FluidTankNTM[] getReceivingTanks() { return receiving; }
    public FluidTankNTM[] getSendingTanks() { return sending; }

    public void declareFlush(FlushLanes out) {
        for(FluidTankNTM tank : getSendingTanks()) out.add(tank, FlushFaces.own());
    }

    public int tankCount() { return tanks.length; }
    public FluidTankNTM tank(int index) { return tanks[index]; }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing "tN" child leaves that tank as constructed.
        for (int i = 0; i < tanks.length; i++) input.child("t" + i).ifPresent(tanks[i]::deserialize);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        for (int i = 0; i < tanks.length; i++) tanks[i].serialize(output.child("t" + i));
    }

    @Override public long syncUnitMask() { return OPERATE_UNIT | TANKS_UNIT; }

    @Override
    public void writeSyncUnit(int unit, ByteBuf output) {
        switch (unit) {
            // The byte layout of each case must mirror readSyncUnit exactly, and any unit other
            // than 0 or 1 throws.
            case 0 -> output.writeBoolean(canOperate);
            case 1 -> { for (FluidTankNTM tank : tanks) tank.packetSerialize(output); }
            default -> throw new IllegalArgumentException();
        }
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf input) {
        switch (unit) {
            // Going through the setter re-marks the unit only when the received value differs.
            case 0 -> hbm$syncSet$AlgaeFilmBlockEntity$canOperate(input.readBoolean());
            case 1 -> { for (FluidTankNTM tank : tanks) tank.packetDeserialize(input); }
            default -> throw new IllegalArgumentException();
        }
    }

    // Sync-aware setter: marks the operate unit dirty when the value changes.
    public final void hbm$syncSet$AlgaeFilmBlockEntity$canOperate(boolean next) {
        if (canOperate != next) {
            canOperate = next;
            syncUnitsChanged(3, OPERATE_UNIT);
        }
    }

    // Sync-aware array setter: rebinds the replaced tank and marks the tanks unit dirty.
    public final FluidTankNTM hbm$syncArraySet$AlgaeFilmBlockEntity$tanks(FluidTankNTM[] array, int index, FluidTankNTM next) {
        // Identity check: storing the same tank object is a no-op and marks nothing dirty.
        if (array[index] != next) {
            // The old tank is unbound only for the real tanks array and only while sync binding is
            // active.
            if (array == tanks && syncBound()) SyncBindings.unbind(this, array[index]);
            array[index] = next;
            if (array == tanks) syncArrayChanged(array, index, 3, TANKS_UNIT);
        }
        return next;
    }
}
