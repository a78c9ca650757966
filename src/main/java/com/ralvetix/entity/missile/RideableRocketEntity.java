/*
 * Keeps a boarded rocket climbing on the server until it reaches its destination, then moves it
 * there. tick starts a flight only when a rider is aboard and the drive's target has a body. It
 * climbs each tick and calls arrive after FLIGHT_TICKS. arrive reads the drive's target and
 * destination, clears the drive, and sends an orbit flight to its station's cell, where it may
 * build the station. land then either hands the rocket to CelestialTeleporter or, within the same
 * level, just moves it. The client only receives the station data, through receiveTransfer.
 */
package com.ralvetix.entity.missile;

import com.hbm.packet.PacketWire;
import com.ralvetix.dim.CelestialTeleporter;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.Target;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.handler.RocketStruct;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.items.weapon.MissilePartsSpace;
import com.ralvetix.packet.layout.SpaceRocketTransfer;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * A built rocket standing on its pad or docked at a station, boarded by using it. Once a rider is
 * aboard it lifts off, climbing faster each tick, and after FLIGHT_TICKS it carries the rider to
 * where its drive leads: to the body's surface, or to the drive's station in orbit, whose data
 * then goes to the rider's client. A rocket whose drive leads nowhere stays on the ground.
 */
public class RideableRocketEntity extends Entity {

    /**
     * Ticks from lift-off to arrival. With the climb in tick, the rocket rises 0.01 × (1 + 2 + … +
     * 200) = 201 blocks before it is moved.
     */
    public static final int FLIGHT_TICKS = 200;
    /** Height it appears at over an orbit drive's station. */
    public static final double ORBIT_HEIGHT = 128D;

    /** Screens' previews set this; a preview never flies. */
    public boolean preview;

    /**
     * Starts as an empty struct; arrive reads its capsule to decide whether a station core comes
     * up with the flight.
     */
    private RocketStruct rocket = new RocketStruct();
    /**
     * Holds the destination; both the tick check and arrive read it, and arrive empties it.
     */
    private ItemStack drive = ItemStack.EMPTY;
    /** Ticks since lift-off, 0 while standing. */
    private int flight;

    public RideableRocketEntity(EntityType<? extends RideableRocketEntity> type, Level level) {
        super(type, level);
        // Without gravity, only the setPos calls in tick and land move it, so it hangs where it
        // stands, on a pad or at a station port.
        setNoGravity(true);
    }

    public RocketStruct getRocket() {
        return rocket;
    }

    public void setRocket(RocketStruct rocket) {
        this.rocket = rocket;
    }

    public ItemStack getDrive() {
        return drive;
    }

    public void setDrive(ItemStack drive) {
        this.drive = drive;
    }

    public boolean isFlying() {
        return flight > 0;
    }

    @Override
    public void tick() {
        super.tick();
        // Client copies and previews return here, so flight only ever advances in the server's
        // tick.
        if (preview || !(level() instanceof ServerLevel level)) return;
        // A standing rocket needs both a rider and a drive whose target has a body. Once flight is
        // above 0 this check is skipped, so a flight runs to its end even if the rider gets off.
        if (flight == 0 && (getFirstPassenger() == null || VOTVdriveItem.getTarget(drive, level).body() == null)) return;
        flight++;
        // Speeds up by 0.01 blocks a tick each tick: 1 block a tick after 100 ticks.
        setPos(getX(), getY() + flight * 0.01, getZ());
        if (flight >= FLIGHT_TICKS) arrive(level);
    }

    private void arrive(ServerLevel level) {
        // Reset first, so the rocket stands again wherever it ends up and needs a new rider and
        // drive to fly.
        flight = 0;
        // The target and destination both come from the drive, so they are read before the drive
        // is cleared.
        Target target = VOTVdriveItem.getTarget(drive, level);
        VOTVdriveItem.Destination destination = VOTVdriveItem.getDestination(drive);
        // The drive is spent: the rocket stands where it came down until it gets another.
        drive = ItemStack.EMPTY;
        if (target.inOrbit()) {
            OrbitalStation station = OrbitalStation.getStationFromPosition(level, destination.x(), destination.z());
            // The drive picks the station's cell; the station stands at its centre, where the orbit holds a player.
            int x = station.dX * OrbitalStation.CELL + OrbitalStation.CELL / 2, z = station.dZ * OrbitalStation.CELL + OrbitalStation.CELL / 2;
            // A station core comes up to build its station, the rocket standing on the new port.
            if (!station.hasStation && rocket.capsule != null && rocket.capsule.item == MissilePartsSpace.RP_STATION_CORE_20.get())
                station.build(level.getServer().getLevel(SpaceDimensions.ORBIT), BlockPos.containing(x, ORBIT_HEIGHT - 1, z));
            if (getFirstPassenger() instanceof ServerPlayer player) PacketWire.sendTo(SpaceRocketTransfer.encode(station), player);
            // Half a block is added to centre it on the block. It stands at ORBIT_HEIGHT, one
            // above the port built at ORBIT_HEIGHT - 1.
            land(level, SpaceDimensions.ORBIT, x + 0.5, ORBIT_HEIGHT, z + 0.5, false);
        } else if (target.body() != null && target.body().dimension != null) {
            // The destination's x and z are used with the current height; grounded makes the
            // landing settle over the surface.
            land(level, target.body().dimension, destination.x() + 0.5, getY(), destination.z() + 0.5, true);
        }
    }

    /** The teleporter moves between levels; a flight that ends in the level it left only moves the rocket, grounded five blocks over the surface. */
    private void land(ServerLevel level, ResourceKey<Level> dimension, double x, double y, double z, boolean grounded) {
        // A move to another level goes to CelestialTeleporter with the grounded flag and ends
        // here.
        if (level.dimension() != dimension) { CelestialTeleporter.teleport(this, dimension, x, y, z, grounded); return; }
        int top = level.getHeight(Heightmap.Types.WORLD_SURFACE, Mth.floor(x), Mth.floor(z));
        // A column whose surface is not above the level's lowest Y gives nothing to stand over, so
        // the given y is kept. Otherwise a grounded landing sits five above the surface, for
        // example surface 64 → y 69.
        setPos(x, grounded && top > level.getMinY() ? top + 5 : y, z);
    }

    /** A player using a standing rocket boards it. */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Passes for previews, flying rockets and rockets already ridden, so only one rider can
        // board.
        if (preview || isFlying() || getFirstPassenger() != null) return InteractionResult.PASS;
        // Only the server starts the ride; the client still answers SUCCESS.
        if (!level().isClientSide()) player.startRiding(this);
        return InteractionResult.SUCCESS;
    }

    /** The client's side of SpaceRocketTransfer: the station the rider is arriving at. */
    public static void receiveTransfer(ByteBuf buf) {
        // Each transfer overwrites the one client-wide station.
        OrbitalStation.clientStation = OrbitalStation.deserialize(buf);
    }

    /**
     * No synched data: flight is counted on the server only.
     */
    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {}

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // Missing keys fall back to a new struct, an empty drive and flight 0, so such a save
        // loads as a standing rocket.
        rocket = input.read("rocket", RocketStruct.CODEC).orElseGet(RocketStruct::new);
        drive = input.read("drive", ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY);
        flight = input.getIntOr("flight", 0);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.store("rocket", RocketStruct.CODEC, rocket);
        output.store("drive", ItemStack.OPTIONAL_CODEC, drive);
        // flight is saved, so a rocket that was mid-flight resumes its climb after a reload;
        // preview is not saved.
        output.putInt("flight", flight);
    }

    /**
     * Damage never lands on the rocket.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    /** The rocket's wide lower hull as a second, unsaved entity so that it can be stood on and clicked. */
    public static class EntityRideableRocketDummy extends Entity {

        public EntityRideableRocketDummy(EntityType<? extends EntityRideableRocketDummy> type, Level level) {
            super(type, level);
            // Like the rocket, it has no gravity and stays where it is placed.
            setNoGravity(true);
        }

        @Override
        protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {}

        @Override
        protected void readAdditionalSaveData(ValueInput input) {}

        /**
         * Holds no state, so nothing is written or read.
         */
        @Override
        protected void addAdditionalSaveData(ValueOutput output) {}

        @Override
        public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
            return false;
        }
    }
}
