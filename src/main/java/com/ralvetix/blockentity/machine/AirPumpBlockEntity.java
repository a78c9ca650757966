/*
 * Roots an AtmosphereBlob for the vent's room on its first server tick. Each tick after that it
 * reads the blob's volume to set sealed, derives pressure from tank fill over volume, and builds
 * currentAtmosphere from that pressure. Scrubbers hold a lease renewed through registerScrubber;
 * while gas is present, every leased scrubber is called every SCRUB_INTERVAL ticks. setRemoved
 * unregisters the blob. Sync unit 0 carries the seal and unit 1 the tank.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.util.TickPhase;
import com.ralvetix.blocks.AtmosphereBlockEntitiesSpace;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.handler.atmosphere.AtmosphereBlob;
import com.ralvetix.handler.atmosphere.ChunkAtmosphereManager;
import com.ralvetix.inventory.fluid.FluidsSpace;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * The air vent. It roots an atmosphere blob, the sealed room around it, and fills it from its
 * tank: the room's pressure is the tank's fill spread over the room's volume. Scrubbers in the
 * room register with it to take the carbon dioxide breathed out there.
 */
public class AirPumpBlockEntity extends MachineBlockEntity implements FluidTankAccess, FluidTankHandler, SyncUnitSchema {

    /** mB of gas one block of room holds at one atmosphere. */
    public static final int MB_PER_BLOCK = 10;
    /**
     * A fifth distinct scrubber is refused until a lease lapses.
     */
    public static final int MAX_SCRUBBERS = 4;
    /** mB of carbon dioxide each scrubber takes every SCRUB_INTERVAL ticks while the room holds gas. */
    public static final int CO2_PER_SCRUB = 5;
    private static final int SCRUB_INTERVAL = 20;
    /** A scrubber's registration lapses unless renewed within this many ticks. */
    private static final int REGISTRATION_TICKS = 10;

    /**
     * Starts typed for earthair with 64,000 mB; it is the only state saved.
     */
    public final FluidTankNTM tank = new FluidTankNTM(FluidsSpace.earthair(), 64_000);
    private final FluidTankNTM[] tanks = { tank };

    /** The room's gas, or null while it is not sealed or empty. */
    public @Nullable CBT_Atmosphere currentAtmosphere;
    /**
     * Set from the blob's volume each tick and synced, not saved.
     */
    private boolean sealed;

    private @Nullable AtmosphereBlob blob;
    /**
     * Maps each scrubber to the game time its lease ends.
     */
    private final Map<AirScrubberBlockEntity, Long> scrubbers = new HashMap<>();

    static {
        SyncBindings.field(AirPumpBlockEntity.class, "tank", 3, 2L);
    }

    public AirPumpBlockEntity(BlockPos pos, BlockState state) {
        super(AtmosphereBlockEntitiesSpace.AIR_PUMP.get(), pos, state, 0);
    }

    /** The plume colour of a gas; white for any gas not listed. */
    public static int color(@Nullable Fluid fluid) {
        if (fluid == FluidsSpace.dunaair()) return 0xD09070;
        if (fluid == FluidsSpace.eveair()) return 0xB080D0;
        if (fluid == FluidsSpace.tektoair()) return 0xC0D080;
        if (fluid == FluidsSpace.joolgas()) return 0x90C060;
        if (fluid == NTMFluids.CARBONDIOXIDE) return 0xA0A0A0;
        return 0xFFFFFF;
    }

    @Override
    public void tickServer() {
        // Made on the first server tick, or again after setRemoved cleared it, and registered with
        // ChunkAtmosphereManager that once.
        if (blob == null) {
            blob = new AtmosphereBlob(this);
            ChunkAtmosphereManager.proxy.registerAtmosphere(blob);
        }
        hbm$syncSet$AirPumpBlockEntity$sealed(blob.getVolume() > 0);
        double pressure = getFluidPressure();
        // At or below CBT_Atmosphere.MIN_PRESSURE the room counts as empty and currentAtmosphere
        // is null.
        currentAtmosphere = pressure > CBT_Atmosphere.MIN_PRESSURE ? new CBT_Atmosphere(tank.getTankType(), pressure) : null;

        long now = level.getGameTime();
        // Lapsed leases are removed before scrubbing, so a scrubber silent for more than
        // REGISTRATION_TICKS is not called.
        scrubbers.values().removeIf(until -> until < now);
        if (currentAtmosphere != null && TickPhase.every(this, SCRUB_INTERVAL)) {
            for (AirScrubberBlockEntity scrubber : scrubbers.keySet()) scrubber.scrub(CO2_PER_SCRUB);
        }
        networkPackNT(50);
    }

    public boolean hasSeal() {
        return sealed;
    }

    /** Atmospheres in the room: the fill spread over the volume, 0 while not sealed. */
    public double getFluidPressure() {
        // Gives 0 without a seal or a blob. For example, 200 blocks take 2,000 mB per atmosphere,
        // so 3,000 mB gives 1.5.
        if (!sealed || blob == null) return 0;
        return tank.getFill() / (double) (blob.getVolume() * MB_PER_BLOCK);
    }

    /** Takes a scrubber for the room, or renews it; false once MAX_SCRUBBERS others hold it. */
    public boolean registerScrubber(AirScrubberBlockEntity scrubber) {
        // A scrubber already held is renewed even at the cap.
        if (!scrubbers.containsKey(scrubber) && scrubbers.size() >= MAX_SCRUBBERS) return false;
        // The lease runs REGISTRATION_TICKS from now, half the scrub interval, so a scrubber must
        // keep renewing to be present when a scrub comes.
        scrubbers.put(scrubber, level.getGameTime() + REGISTRATION_TICKS);
        return true;
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // Nulling the blob lets a later tick build and register a fresh one.
        if (blob != null) ChunkAtmosphereManager.proxy.unregisterAtmosphere(blob);
        blob = null;
    }

    @Override
    public FluidTankNTM[] getReceivingTanks() { return tanks; }

    @Override
    public int tankCount() { return 1; }

    @Override
    public FluidTankNTM tank(int index) { return tank; }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Only the tank is read back; sealed and pressure are recomputed on the next tick.
        input.child("t").ifPresent(tank::deserialize);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        tank.serialize(output.child("t"));
    }

    @Override
    public long syncUnitMask() { return 3L; }

    // unit 0: seal, unit 1: tank
    @Override
    public void writeSyncUnit(int unit, ByteBuf buf) {
        switch (unit) {
            case 0 -> buf.writeBoolean(sealed);
            case 1 -> tank.packetSerialize(buf);
            default -> throw new IllegalArgumentException();
        }
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf buf) {
        switch (unit) {
            case 0 -> hbm$syncSet$AirPumpBlockEntity$sealed(buf.readBoolean());
            case 1 -> tank.packetDeserialize(buf);
            default -> throw new IllegalArgumentException();
        }
    }

    public final void hbm$syncSet$AirPumpBlockEntity$sealed(boolean next) {
        if (sealed != next) { sealed = next; syncUnitsChanged(3, 1L); }
    }
}
