/*
 * Keeps each orbital station in SolarSystemWorldSavedData under a key packed from its cell
 * coordinates. getStationFromPosition is the entry point: it creates missing stations, stamps the
 * look-up time and completes a trip that is due, so trips only advance when something asks.
 * travelTo checks the attached engines, starts their burn and sets arrival from that stamp. The
 * engine list lives only in memory; the rest is saved to NBT, and part of it is sent to clients.
 */
package com.ralvetix.dim.orbit;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.ralvetix.api.tile.PropulsionHandler;
import com.ralvetix.blocks.StationBlocksSpace;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.handler.RocketPart;
import com.ralvetix.handler.RocketStruct;
import com.ralvetix.items.weapon.MissilePartsSpace;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Utf8String;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * A station in orbit, one per 1024-block cell of the orbit dimension: the body it circles, its
 * name and gravity, and the trip it is on. A trip ends on the first look-up after it is due,
 * and the engines facing prograde fire for its length. A station is built when a rocket brings
 * its core up.
 */
public class OrbitalStation {

	/**
	 * Positions map to cells by floor division, so negative coordinates get cells of their own.
	 */
	public static final int CELL = 1024;

	/** The station the client is on; until one is sent, the fallback around Kerbin that leaving a world also leaves. */
	public static OrbitalStation clientStation = new OrbitalStation(CelestialBody.getBody(Level.OVERWORLD));
	/** Stations above the client's dimension, by cell only. */
	public static List<OrbitalStation> orbitingStations = new ArrayList<>();

	/**
	 * readFromNBT sets TRANSFER whenever a target was saved.
	 */
	public enum StationState { ORBIT, TRANSFER }

	/**
	 * On the server, readFromNBT falls back to the overworld's body. A client copy can hold null
	 * when deserialize finds no body by the sent name.
	 */
	public CelestialBody orbiting;
	public final int dX;
	public final int dZ;
	public boolean hasStation;
	public String name = "";
	public float gravityMultiplier;
	public StationState state = StationState.ORBIT;
	public @Nullable CelestialBody target;
	/** Game time the trip ends at. */
	public long arrival;
	/** Game time of the last look-up, which a trip starts from. */
	private long seen;

	/**
	 * Neither saved nor sent; only addPropulsion and removePropulsion change it.
	 */
	private final List<PropulsionHandler> engines = new ArrayList<>();

	public OrbitalStation(CelestialBody orbiting) {
		this(orbiting, 0, 0);
	}

	public OrbitalStation(@Nullable CelestialBody orbiting, int dX, int dZ) {
		this.orbiting = orbiting;
		this.dX = dX;
		this.dZ = dZ;
	}

	public static long key(int dX, int dZ) {
		// dX fills the high 32 bits and dZ the low ones. The mask stops a negative dZ from
		// sign-extending over dX: dX 1 and dZ −1 give 0x00000001FFFFFFFF.
		return ((long) dX << 32) | (dZ & 0xFFFFFFFFL);
	}

	/** The station of the cell a position lies in; on the client, the one the player is on. New cells circle Kerbin. */
	public static OrbitalStation getStationFromPosition(Level level, int x, int z) {
		// Every non-server level, at any position, gets the single client station.
		if(!(level instanceof ServerLevel server)) return clientStation;
		// x −1 falls in cell −1, x 1023 in cell 0, and x 1024 in cell 1.
		int dX = Math.floorDiv(x, CELL);
		int dZ = Math.floorDiv(z, CELL);
		SolarSystemWorldSavedData data = SolarSystemWorldSavedData.get(server);
		OrbitalStation station = data.getStations().get(key(dX, dZ));
		if(station == null) {
			station = new OrbitalStation(CelestialBody.getBody(Level.OVERWORLD), dX, dZ);
			data.getStations().put(key(dX, dZ), station);
			data.setDirty();
		}
		// Stamped on every look-up. travelTo counts the trip from this time, not from the current
		// tick.
		station.seen = server.getGameTime();
		// A due trip ends on the first look-up at or after arrival, however late that is.
		if(station.state == StationState.TRANSFER && station.seen >= station.arrival) {
			station.arrive();
			data.setDirty();
		}
		return station;
	}

	/** The core a rocket brought up becomes the station, round its own port at port. */
	public void build(ServerLevel orbit, BlockPos port) {
		hasStation = true;
		// Marked dirty so hasStation is saved. setBlock flag 3 updates neighbours and sends the
		// change to clients.
		SolarSystemWorldSavedData.get(orbit).setDirty();
		orbit.setBlock(port, StationBlocksSpace.ORBITAL_STATION.get().defaultBlockState().setValue(MultiblockCoreBlock.FACING, Direction.NORTH), 3);
		StationBlocksSpace.ORBITAL_STATION.get().fillSpace(orbit, port, Direction.NORTH);
	}

	/** A station weighs its core, kg. */
	public static double mass() {
		return RocketPart.of(MissilePartsSpace.RP_STATION_CORE_20.get()).mass;
	}

	/**
	 * Sets off for another body when every attached engine can make the burn; the trip lasts as
	 * long as their summed thrust takes to give the station the trip's delta-v. Otherwise the
	 * engines' errors go into errors and the station stays.
	 */
	public boolean travelTo(CelestialBody destination, List<Component> errors) {
		// Does nothing at the destination already or while a trip is under way.
		if(orbiting == destination || state != StationState.ORBIT) return false;
		double deltaV = RocketStruct.transfer(orbiting, destination);
		float thrust = 0;
		for(PropulsionHandler engine : engines) thrust += engine.getThrust();
		// Mass × delta-v / thrust in seconds, times 20 for ticks: 20000, 1000 and 200000 give 100
		// s, or 2000 ticks. Capped at Integer.MAX_VALUE before the cast. With no engines the
		// figure goes unused, since able is false.
		int duration = (int) Math.min(Integer.MAX_VALUE, Math.ceil(mass() * deltaV / thrust * 20));
		boolean able = !engines.isEmpty();
		if(!able) errors.add(Component.translatable("station.noEngines").withStyle(ChatFormatting.RED));
		// Every engine is asked even after one fails, so all errors are reported together, and no
		// burn starts unless all pass.
		for(PropulsionHandler engine : engines) {
			if(engine.canPerformBurn(duration, deltaV)) continue;
			able = false;
			engine.addErrors(errors);
		}
		if(!able) return false;
		for(PropulsionHandler engine : engines) engine.startBurn();
		target = destination;
		state = StationState.TRANSFER;
		arrival = seen + duration;
		return true;
	}

	private void arrive() {
		for(PropulsionHandler engine : engines) engine.endBurn();
		// A null target leaves the station where it was, back in orbit.
		if(target != null) orbiting = target;
		target = null;
		state = StationState.ORBIT;
	}

	public static void addPropulsion(PropulsionHandler engine) {
		// The engine joins the station of its own block's cell; on a client that is clientStation.
		station(engine).engines.add(engine);
	}

	public static void removePropulsion(PropulsionHandler engine) {
		station(engine).engines.remove(engine);
	}

	private static OrbitalStation station(PropulsionHandler engine) {
		BlockPos pos = engine.getBlockEntity().getBlockPos();
		return getStationFromPosition(engine.getBlockEntity().getLevel(), pos.getX(), pos.getZ());
	}

	/** The station as a rocket carries it to the client. */
	public void serialize(ByteBuf buf) {
		// hasStation, target and arrival are not sent, so the client sees only whether a trip is
		// under way.
		Utf8String.write(buf, orbiting.name, 32767);
		buf.writeInt(dX);
		buf.writeInt(dZ);
		Utf8String.write(buf, name, 32767);
		buf.writeFloat(gravityMultiplier);
		buf.writeBoolean(state == StationState.TRANSFER);
	}

	public static OrbitalStation deserialize(ByteBuf buf) {
		// Arguments are evaluated left to right, so the name, dX and dZ are read in the order
		// serialize wrote them.
		OrbitalStation station = new OrbitalStation(CelestialBody.getBodyOrNull(Utf8String.read(buf, 32767)), buf.readInt(), buf.readInt());
		station.name = Utf8String.read(buf, 32767);
		station.gravityMultiplier = buf.readFloat();
		station.state = buf.readBoolean() ? StationState.TRANSFER : StationState.ORBIT;
		return station;
	}

	public void writeToNBT(CompoundTag nbt) {
		// State is not written. readFromNBT derives it from target, which is present only during a
		// trip.
		nbt.putString("orbiting", orbiting.name);
		nbt.putInt("dX", dX);
		nbt.putInt("dZ", dZ);
		nbt.putBoolean("hasStation", hasStation);
		nbt.putString("name", name);
		nbt.putFloat("gravity", gravityMultiplier);
		if(target != null) nbt.putString("target", target.name);
		nbt.putLong("arrival", arrival);
	}

	public static OrbitalStation readFromNBT(CompoundTag nbt) {
		CelestialBody orbiting = CelestialBody.getBodyOrNull(nbt.getStringOr("orbiting", ""));
		// A missing or unknown body name falls back to the overworld's body, and missing numbers
		// default to 0.
		OrbitalStation station = new OrbitalStation(orbiting != null ? orbiting : CelestialBody.getBody(Level.OVERWORLD), nbt.getIntOr("dX", 0), nbt.getIntOr("dZ", 0));
		station.hasStation = nbt.getBooleanOr("hasStation", false);
		station.name = nbt.getStringOr("name", "");
		station.gravityMultiplier = nbt.getFloatOr("gravity", 0);
		station.target = CelestialBody.getBodyOrNull(nbt.getStringOr("target", ""));
		station.arrival = nbt.getLongOr("arrival", 0);
		if(station.target != null) station.state = StationState.TRANSFER;
		return station;
	}
}
