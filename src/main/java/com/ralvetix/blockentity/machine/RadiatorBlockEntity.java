/*
 * Turns spent steam into water at a fixed rate each server tick and offers the water to its
 * neighbours. Each tick moves fluid from the input tank to the output tank, then passes the block
 * to the flush helper, which pushes from the tanks named in declareFlush. Pipes fill the input
 * through getReceivingTanks. Both tanks are saved under their own keys and sent to clients
 * together in sync unit 0, so writeSyncUnit and readSyncUnit must keep the same order.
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
import com.ralvetix.data.SpaceData;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Radiates the heat of spent steam into space, condensing it back to water for the station's
 * boilers. Each tick turns up to RATE mB of input into the same amount of output.
 */
public class RadiatorBlockEntity extends MachineBlockEntity implements FluidTankAccess, FluidTankHandler, SyncUnitSchema {

    public static final int RATE = 500;

    public final FluidTankNTM input = new FluidTankNTM(NTMFluids.SPENTSTEAM, SpaceData.RADIATOR_INPUT_TANK_SIZE.get());
    public final FluidTankNTM output = new FluidTankNTM(NTMFluids.WATER, SpaceData.RADIATOR_OUTPUT_TANK_SIZE.get());
    /**
     * Built once and returned as they are on every call, so the fluid network sees the same tank
     * objects the tick code edits.
     */
    private final FluidTankNTM[] receiving = { input };
    private final FluidTankNTM[] sending = { output };

    private final FluidFlushOutputs flush = new FluidFlushOutputs();

    static {
        // Both tanks travel in sync unit 0.
        SyncBindings.field(RadiatorBlockEntity.class, "input", 3, 1L);
        SyncBindings.field(RadiatorBlockEntity.class, "output", 3, 1L);
    }

    public RadiatorBlockEntity(BlockPos pos, BlockState state) {
        super(StationBlockEntitiesSpace.RADIATOR.get(), pos, state, 0);
    }

    @Override
    public void tickServer() {
        // Limited by what is in, and by the room left in the output.
        int cooled = Math.min(RATE, Math.min(input.getFill(), output.getMaxFill() - output.getFill()));
        // Say the input holds 1200 mB and the output can hold 10000 but already holds 9800: the
        // room is 200, so cooled is 200. An empty input or a full output gives 0, and then nothing
        // is written or marked changed.
        if (cooled > 0) {
            input.setFill(input.getFill() - cooled);
            output.setFill(output.getFill() + cooled);
            setChanged();
        }
        // Runs every tick, even when nothing was cooled, so water already stored keeps draining to
        // neighbours.
        flush.provide((ServerLevel) level, this);
        networkPackNT(25);
    }

    @Override
    public FluidTankNTM[] getReceivingTanks() { return receiving; }

    @Override
    public FluidTankNTM[] getSendingTanks() { return sending; }

    @Override
    public void declareFlush(FlushLanes out) {
        // Only the output tank is flushed, on the block's own faces; the input is never pushed
        // out.
        out.add(output, FlushFaces.own());
    }

    @Override
    public int tankCount() { return 2; }

    /**
     * Any index other than 0, including out-of-range ones, yields the output tank.
     */
    @Override
    public FluidTankNTM tank(int index) { return index == 0 ? input : output; }

    @Override
    protected void loadAdditional(ValueInput in) {
        super.loadAdditional(in);
        // A missing key leaves that tank as it was built instead of clearing it.
        in.child("input").ifPresent(input::deserialize);
        in.child("output").ifPresent(output::deserialize);
    }

    @Override
    protected void saveAdditional(ValueOutput out) {
        super.saveAdditional(out);
        input.serialize(out.child("input"));
        output.serialize(out.child("output"));
    }

    @Override
    public long syncUnitMask() { return 1L; }

    @Override
    public void writeSyncUnit(int unit, ByteBuf buf) {
        // syncUnitMask declares only unit 0, so any other unit is rejected.
        if (unit != 0) throw new IllegalArgumentException();
        input.packetSerialize(buf);
        output.packetSerialize(buf);
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf buf) {
        if (unit != 0) throw new IllegalArgumentException();
        input.packetDeserialize(buf);
        output.packetDeserialize(buf);
    }
}
