/*
 * The emitter takes fluid into its receiving tank and vents it. Each server tick with a non-empty
 * tank and enough power, it releases half the fill (at least 1 mB) and charges POWER_PER_MB per
 * mB. It lets a polluting trait act and adds the gas to the atmosphere through GasExchange. Fluid
 * with the antimatter trait causes an explosion instead. The client applies the same isRunning
 * test to synced power and fill to spin the fan, emit a plume near players and drive a looped
 * motor sound, which setRemoved stops. Power and tank are synced as units 0 and 1 on top of the
 * superclass units.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.blockentity.AudioLoop;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blockentity.SoundEmitter;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.inventory.fluid.trait.FluidReleaseType;
import com.hbm.inventory.fluid.trait.FluidTraitSimple;
import com.hbm.inventory.fluid.trait.PollutingTrait;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.particle.CoolingTowerParticleOptions;
import com.hbm.sound.AudioSystem;
import com.hbm.sound.ModSounds;
import com.hbm.sound.SoundHandle;
import com.ralvetix.blocks.AtmosphereBlockEntitiesSpace;
import com.ralvetix.handler.atmosphere.GasExchange;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class AtmosphericEmitterBlockEntity extends MachineBlockEntity
implements SoundEmitter, FluidTankAccess, EnergyHandler, FluidTankHandler, AudioLoop, SyncUnitSchema {

    public static final long MAX_POWER = 250_000;
    /**
     * Cost per vented mB. With fill 1,000 the spill is 500, which needs 5,000 power.
     */
    public static final long POWER_PER_MB = 10;
    private static final float FAN_SPEED = 45f;

    /**
     * Untyped tank of 50,000. Its type comes from whatever fluid is received.
     */
    public final FluidTankNTM tank = new FluidTankNTM(50_000);
    private final FluidTankNTM[] tanks = new FluidTankNTM[]{ tank };
    public long power;

    public float fan, prevFan;
    /**
     * Last state seen by soundStarted, for edge detection.
     */
    private boolean soundActive;
    /**
     * Kept between ticks so AudioLoop.loop can reuse or stop the same handle.
     */
    private SoundHandle audio;

    public AtmosphericEmitterBlockEntity(BlockPos pos, BlockState state) {
        super(AtmosphereBlockEntitiesSpace.ATMOSPHERIC_EMITTER.get(), pos, state, 0);
    }

    public void tickServer() {
        networkPackNT(50);
        // An empty tank costs no power and does nothing.
        if (tank.getFill() <= 0) return;

        int toSpill = spill();
        // The whole batch must be affordable. There is no partial spill.
        if (power < toSpill * POWER_PER_MB) return;

        // Checked only after the power test and before draining, so the tank keeps its contents
        // when it explodes.
        if (NTMFluidProperties.hasTrait(tank.getTankType(), FluidTraitSimple.FT_Amat.class)) {
            level.explode(null, worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5, 10, true, Level.ExplosionInteraction.BLOCK);
            return;
        }

        tank.setFill(tank.getFill() - toSpill);
        // The trait's onRelease sees the tank after the fill has already been reduced, together
        // with the spilled amount.
        PollutingTrait polluting = (PollutingTrait) NTMFluidProperties.getTrait(tank.getTankType(), PollutingTrait.class);
        if (polluting != null) polluting.onRelease(level, worldPosition, tank, toSpill, FluidReleaseType.SPILL);

        GasExchange.release((ServerLevel) level, tank.getTankType(), toSpill);
        hbm$syncSet$AtmosphericEmitterBlockEntity$power(power - toSpill * POWER_PER_MB);
        setChanged();
    }

    private int spill() {
        // Halving drains geometrically: 50,000, 25,000, 12,500 and so on. Integer division gives 0
        // for fill 1, so the max makes the last mB leave too.
        return Math.max(tank.getFill() / 2, 1);
    }

    public boolean isRunning() {
        // Depends only on power and fill. With an empty tank the spill is 1, so 10 power already
        // counts as running.
        return power >= spill() * POWER_PER_MB;
    }

    public void tickClient() {
        prevFan = fan;
        boolean running = isRunning();
        if (running) {
            fan += FAN_SPEED;
            if (fan >= 360) {
                fan -= 360;
                prevFan -= 360;
            }

            // Plume particles need fluid in the tank and a living player within 100 blocks.
            if (tank.getFill() > 0 && level.getNearestPlayer((double) worldPosition.getX(), (double) worldPosition.getY(), (double) worldPosition.getZ(), 100.0, EntitySelector.ENTITY_STILL_ALIVE) != null) {
                Direction dir = MultiblockCoreBlock.coreFacing(getBlockState());
                Direction rot = dir.getClockWise();
                CoolingTowerParticleOptions plume = new CoolingTowerParticleOptions.Builder()
                        .setLift(0.5f)
                        .setBaseScale(0.375f).setMaxScale(3f)
                        .setLife(100 + level.getRandom().nextInt(50))
                        .setColor(AirPumpBlockEntity.color(tank.getFluid())).build();
                // Spawned half a block behind the facing direction, half a block clockwise and 2.5
                // blocks up, rising at 0.2 per tick.
                level.addParticle(plume, true, false,
                        worldPosition.getX() + 0.5 - dir.getStepX() * 0.5 + rot.getStepX() * 0.5, worldPosition.getY() + 2.5, worldPosition.getZ() + 0.5 - dir.getStepZ() * 0.5 + rot.getStepZ() * 0.5,
                        0, 0.2, 0);
            }
        }
        // Called every client tick so the loop starts and stops with the running state.
        audioLoop(running, 0.25f);
    }

    public SoundHandle createAudioLoop() {
        return AudioSystem.getLoopedSound((SoundEvent) ModSounds.MOTOR_LOOP.get(), SoundSource.BLOCKS,
                worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), 0.25f, 10F, 1.0f, 20
        );
    }

    public long getPower() { return power; }
    public void setPower(long p) { hbm$syncSet$AtmosphericEmitterBlockEntity$power(p); }
    public long getMaxPower() { return MAX_POWER; }

    public FluidTankNTM[] getReceivingTanks() {
        return tanks;
    }

    public int tankCount() { return tanks.length; }
    public FluidTankNTM tank(int index) { return tanks[index]; }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // The tank is stored under "t". If the key is absent, the tank keeps its current state.
        input.child("t").ifPresent(tank::deserialize);
        hbm$syncSet$AtmosphericEmitterBlockEntity$power(input.getLongOr("power", 0));
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("power", power);
        tank.serialize(output.child("t"));
    }

    static {
        SyncBindings.field(AtmosphericEmitterBlockEntity.class, "tank", 3, 2);
    }

    @Override
    public long syncUnitMask() {
        // Adds units 0 and 1 to the superclass mask. Other units fall through to the superclass in
        // write and read.
        return super.syncUnitMask() | 3;
    }

    @Override
    public void writeSyncUnit(int unit, ByteBuf output) {
        switch (unit) {
            case 0 -> output.writeLong(power);
            case 1 -> tank.packetSerialize(output);
            default -> super.writeSyncUnit(unit, output);
        }
    }

    @Override
    public void readSyncUnit(int unit, ByteBuf input) {
        switch (unit) {
            case 0 -> hbm$syncSet$AtmosphericEmitterBlockEntity$power(input.readLong());
            case 1 -> tank.packetDeserialize(input);
            default -> super.readSyncUnit(unit, input);
        }
    }

    public boolean tickSound() {
        return isRunning();
    }

    public final void hbm$syncSet$AtmosphericEmitterBlockEntity$power(long next) {
        if (power != next) {
            power = next;
            syncUnitsChanged(3, 1);
        }
    }

    public boolean soundStarted(boolean active) {
        // True only on an inactive-to-active transition. Repeated active calls return false.
        boolean started = active && !soundActive;
        soundActive = active;
        return started;
    }

    public void audioLoop(boolean running, float volume) {
        audio = AudioLoop.loop(this, audio, running, volume, 0, false);
    }

    public void audioLoop(boolean running, float volume, float pitch) {
        audio = AudioLoop.loop(this, audio, running, volume, pitch, true);
    }

    private void removeAudio() {
        audioLoop(false, 0);
    }

    /**
     * Stops the motor loop by passing running false, so no sound outlives the block.
     */
    @Override
    public void setRemoved() {
        super.setRemoved();
        removeAudio();
    }
}
