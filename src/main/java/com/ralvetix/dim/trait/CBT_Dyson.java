/*
 * Tracks the Dyson swarms around the star of the level's body. Members per swarm id are saved and
 * synced. Receiver counts are double-buffered: consumers() adds to the tick in progress, and age()
 * rolls that tally into the finished tick. age must run once per tick for the counts to advance.
 * The static lookups pick the server's saved data or the client copy, depending on the level.
 */
package com.ralvetix.dim.trait;

import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystemWorldSavedData;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/**
 * The Dyson swarms around a star, by swarm id: how many members each has, and how many receivers
 * drew on it during the last tick. Members fall out one at a time, each lasting about an hour.
 */
public class CBT_Dyson extends CelestialBodyTrait {

	private static final RandomSource RANDOM = RandomSource.create();

	/**
	 * Member count per swarm id; age removes swarms that reach zero.
	 */
	public final Map<Integer, Integer> members = new HashMap<>();
	/** Receivers of the last full tick, and of the one going on. */
	private Map<Integer, Integer> consumers = new HashMap<>();
	/**
	 * Filled by consumers() during the current tick; age() moves it into consumers.
	 */
	private Map<Integer, Integer> counting = new HashMap<>();

	public CBT_Dyson() {}

	private static CelestialBody star(Level level) {
		return CelestialBody.getBody(level).getStar();
	}

	public static int count(Level level, int swarmId) {
		CBT_Dyson dyson = star(level).getTrait(data(level), CBT_Dyson.class);
		return dyson == null ? 0 : dyson.members.getOrDefault(swarmId, 0);
	}

	/** Counts the caller as drawing on the swarm this tick; the receivers of the last tick, or this one's so far when more. */
	public static int consumers(Level level, int swarmId) {
		CBT_Dyson dyson = star(level).getTrait(data(level), CBT_Dyson.class);
		if(dyson == null) return 0;
		// The caller is counted before the read. On a tick where the last tick had 3 receivers,
		// the second caller gets max(2, 3) = 3.
		int now = dyson.counting.merge(swarmId, 1, Integer::sum);
		return Math.max(now, dyson.consumers.getOrDefault(swarmId, 0));
	}

	/** Adds members to a swarm around the level's star. */
	public static void launch(ServerLevel level, int swarmId, int amount) {
		SolarSystemWorldSavedData data = SolarSystemWorldSavedData.get(level);
		CelestialBody star = star(level);
		CBT_Dyson dyson = star.getTrait(data, CBT_Dyson.class);
		// The trait is created and attached the first time anything is launched around this star.
		if(dyson == null) star.modifyTraits(data, dyson = new CBT_Dyson());
		dyson.members.merge(swarmId, amount, Integer::sum);
		data.setDirty();
	}

	private static SolarSystemWorldSavedData data(Level level) {
		// A server level reads the server's saved data; any other level reads the client's copy.
		return level instanceof ServerLevel server ? SolarSystemWorldSavedData.get(server) : SolarSystemWorldSavedData.CLIENT;
	}

	/** One tick: the receivers counted become the last tick's, and each member has a 1 in 72000 chance to fall out. */
	public void age() {
		// Swapping rather than clearing leaves the finished tick's tally intact while a fresh map
		// collects the next one.
		consumers = counting;
		counting = new HashMap<>();
		// One draw per swarm per tick, losing a member when it falls below the count. A swarm of
		// 720 therefore has a 1% chance of losing one member. At most one member is lost per swarm
		// per tick.
		members.replaceAll((id, count) -> count - (RANDOM.nextInt(72000) < count ? 1 : 0));
		// Emptied swarms are dropped, and count then reports 0 through its default.
		members.values().removeIf(count -> count <= 0);
	}

	@Override
	public void writeToNBT(CompoundTag nbt) {
		// Every key is a swarm id written as a string. readFromNBT parses every key back as an
		// integer, so the tag must hold nothing else.
		members.forEach((id, count) -> nbt.putInt(Integer.toString(id), count));
	}

	@Override
	public void readFromNBT(CompoundTag nbt) {
		members.clear();
		for(String id : nbt.keySet()) members.put(Integer.parseInt(id), nbt.getIntOr(id, 0));
	}

	@Override
	public void writeToBytes(ByteBuf buf) {
		// Only members are saved and sent; the receiver tallies exist only in memory.
		buf.writeInt(members.size());
		members.forEach((id, count) -> {
			buf.writeInt(id);
			buf.writeInt(count);
		});
	}

	@Override
	public void readFromBytes(ByteBuf buf) {
		members.clear();
		int size = buf.readInt();
		for(int i = 0; i < size; i++) members.put(buf.readInt(), buf.readInt());
	}
}
