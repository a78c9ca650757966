/*
 * Runs a powered machine that fills a 16000 mB CO2 tank through scrub(), charging 10 power per mB,
 * and only while power is above 200. On the server, every 5 ticks while it can operate, it checks
 * its linked AirPumpBlockEntity and searches the atmosphere blobs around it for a new one when the
 * pump has zero pressure or refuses registration. The pump link is only changed through pump(...),
 * which keeps a transition watcher on the held pump so the link is cleared when that pump's block
 * entity goes away. Power and the tank are two network sync units, and the client spins a rotor
 * from the same power threshold.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.api.fluidmk2.FluidFlushOutputs;
import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.api.fluidmk2.FlushFaces;
import com.hbm.api.fluidmk2.FlushLanes;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blockentity.TransitionWatch;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.util.TickPhase;
import com.ralvetix.blocks.AtmosphereBlockEntitiesSpace;
import com.ralvetix.handler.atmosphere.ChunkAtmosphereManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public class AirScrubberBlockEntity extends MachineBlockEntity implements FluidTankAccess, EnergyHandler, FluidTankHandler, SyncUnitSchema {

    public static final long MAX_POWER = 10000;
    /**
     * canOperate uses a strict comparison, so the machine stops at exactly 200 power.
     */
    public static final long MIN_POWER = 200;
    /**
     * Scrubbing 100 mB costs 1000 power.
     */
    public static final long POWER_PER_MB = 10L;
    private static final float MAX_SPEED = 30.0F;

    public final FluidTankNTM tank = new FluidTankNTM(NTMFluids.CARBONDIOXIDE, 16000);
    /**
     * The single-element array backs getSendingTanks, tankCount and tank(index), so index 0 is the
     * only valid index.
     */
    private final FluidTankNTM[] tanks = new FluidTankNTM[] {tank};

    public long power;

    /**
     * rot and prevRot are client-side angles in degrees, and tickClient keeps rot within [0, 360).
     */
    public float rot;
    public float prevRot;
    private float rotSpeed;

    /**
     * Assign this only through pump(...) so the transition watch stays on the same pump.
     */
    private @Nullable AirPumpBlockEntity pump;

    // Forgets the held pump when its block entity transitions away, so the
    // next search can pick a new one.
    private final TransitionWatch.Watcher pumpWatch = (be, expired) -> {
        if (be == pump) {
            pump(null);
        }
    };

    private final FluidFlushOutputs flush = new FluidFlushOutputs();

    static {
        // sync unit 1 (mask 0b10) carries the tank
        SyncBindings.field(AirScrubberBlockEntity.class, "tank", 3, 2L);
    }

    public AirScrubberBlockEntity(BlockPos pos, BlockState state) {
        super(AtmosphereBlockEntitiesSpace.AIR_SCRUBBER.get(), pos, state, 0);
    }

    public void tickServer() {
        if(canOperate() && TickPhase.every(this, 5)) {
            if(pump != null) {
                // A zero-pressure pump or a refused re-registration triggers a new search. A null
                // result unlinks and unwatches the old pump.
                if(pump.getFluidPressure() == 0 || !pump.registerScrubber(this)) {
                    pump(findPump((ServerLevel)this.level));
                }
            } else {
                pump(findPump((ServerLevel)this.level));
            }
        }

        // Flushing runs every tick whatever the power level, so stored CO2 still drains while the
        // machine is idle.
        this.flush.provide((ServerLevel)this.level, this);

        this.networkPackNT(20);
    }

    private @Nullable AirPumpBlockEntity findPump(ServerLevel level) {
        // The first blob whose root position holds a pump that accepts registration wins.
        for(var blob : ChunkAtmosphereManager.proxy.getBlobs(level, this.worldPosition)) {
            if(!(level.getBlockEntity(blob.getRootPosition()) instanceof AirPumpBlockEntity pump))
                continue;

            if(pump.registerScrubber(this))
                return pump;
        }

        return null;
    }

    // Moves the transition watch from the currently held pump to the next one.
    private void pump(@Nullable AirPumpBlockEntity next) {
        // An unchanged pump returns early, which avoids unwatching and rewatching the same
        // position.
        if (next == pump) return;
        var watch = ((ServerLevel) level).hbm$transitions();
        // The old pump has to be unwatched before the field is reassigned, because the watch key
        // comes from its position.
        if (pump != null) watch.unwatch(pump.getBlockPos().asLong(), pumpWatch);
        pump = next;
        if (pump != null) watch.watch(pump.getBlockPos().asLong(), pumpWatch);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // Clearing the pump removes the watcher so it doesn't outlive this block entity.
        pump(null);
    }

    public void tickClient() {
        if(this.canOperate()) {
            // Spin-up adds 0.2 per tick and takes 150 ticks from rest to the cap of 30. Spin-down
            // subtracts 0.1 per tick and takes 300 ticks.
            rotSpeed = Math.min(rotSpeed + 0.2f, 30f);
        } else {
            rotSpeed = Math.max(rotSpeed - 0.1f, 0);
        }
        prevRot = rot;
        rot += rotSpeed;
        // Shifting both angles keeps their difference. For example, rot 355 at speed 10 becomes
        // 365 and then 5, while prevRot goes from 355 to -5.
        if(rot >= 360) {
            rot -= 360;
            prevRot -= 360;
        }
    }

    public boolean canOperate() {
        return power > MIN_POWER;
    }

    // Scrubs up to `amount` mB of CO2, consuming POWER_PER_MB power per mB.
    // Returns the amount actually scrubbed.
    public int scrub(int amount) {
        if(!this.canOperate()) return 0;

        // Fill is capped by the free space. With fill 15900 and amount 300, add is 100, and power
        // drops by 1000.
        int add = Math.min(tank.getMaxFill() - tank.getFill(), amount);
        tank.setFill(tank.getFill() + add);
        this.setPower(power - add * POWER_PER_MB);
        // The entity is only marked changed when CO2 was actually added.
        if(add > 0) this.setChanged();
        return add;
    }

    public long getPower() {
        return this.power;
    }

    public void setPower(long power) {
        // Going through the sync setter flags unit 0 for resending.
        hbm$syncSet$AirScrubberBlockEntity$power(power);
    }

    public long getMaxPower() {
        return MAX_POWER;
    }

    public FluidTankNTM[] getSendingTanks() {
        return tanks;
    }

    public void declareFlush(FlushLanes out) {
        for(FluidTankNTM tank : getSendingTanks()) {
            out.add(tank, FlushFaces.own());
        }
    }

    public int tankCount() {
        return tanks.length;
    }

    public FluidTankNTM tank(int index) {
        return tanks[index];
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Loading goes through the setter so the loaded value is synced, and a missing key gives 0
        // power.
        hbm$syncSet$AirScrubberBlockEntity$power(input.getLongOr("power", 0L));
        // If there is no "t" child, the tank keeps its constructed empty state.
        input.child("t").ifPresent(tank::deserialize);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("power", this.power);
        tank.serialize(output.child("t"));
    }

    @Override
    public long syncUnitMask() {
        // Mask 3 covers units 0 and 1.
        return 3L;
    }

    // unit 0: power, unit 1: tank
    @Override
    public void writeSyncUnit(int unit, ByteBuf output) {
        // Each unit's bytes must be written in the same order readSyncUnit reads them.
        switch(unit) {
            case 0:
                output.writeLong(power);
                break;
            case 1:
                tank.packetSerialize(output);
                break;
            default:
                // Units other than 0 and 1 throw.
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf input) {
        switch(unit) {
            case 0:
                hbm$syncSet$AirScrubberBlockEntity$power(input.readLong());
                break;
            case 1:
                tank.packetDeserialize(input);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    public final void hbm$syncSet$AirScrubberBlockEntity$power(long next) {
        // Unit 0 (mask 1L) is only flagged when the value differs, so setting the same power again
        // triggers no resend.
        if(power != next) {
            power = next;
            syncUnitsChanged(3, 1L);
        }
    }
}
