/*
 * Records nuclear shockwaves per celestial body for the star map. The server prunes expired
 * shocks, keeps at most MAX_SHOCKS per body, and broadcasts the whole map after every new shock.
 * sync sends the map to one player. The client swaps in each map it receives whole, and
 * getClientShocks filters it by game time and works out ages. A shock's age is never sent; it is
 * always 0 until looked up.
 */
package com.ralvetix.handler;

import com.hbm.packet.PacketWire;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.packet.layout.SpaceNukeShocks;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;

/**
 * Nuclear blasts on a body's surface send a shockwave over it that the star map shows. The
 * server keeps the shocks of each body, newest last, and sends every player the whole map when
 * it changes; clients keep the last map they got.
 */
public final class CelestialNukeShockHandler {

	/** Ticks a shock stays visible. */
	public static final int DURATION = 200;
	/** Shocks kept per body, as many as the shader takes. */
	public static final int MAX_SHOCKS = 4;
	/** Blocks that make one turn around a body on the star map, east to west and north to south alike. */
	public static final double SPAN = 100_000;

	/**
	 * One shock: the game time it struck, where on the body's map (0 to 1 across, 0.5 at the
	 * world's centre), how strong (1 for a blast of radius 100 or more) and, as looked up, its age
	 * in ticks.
	 */
	public record ShockStatus(long start, float x, float y, float strength, float age) {}

	/**
	 * Wire layout: body count, then for each body its name, a shock count and each shock's start,
	 * x, y and strength. The age is left out and reads back as 0.
	 */
	public static final StreamCodec<ByteBuf, Map<String, List<ShockStatus>>> STREAM_CODEC = StreamCodec.of(CelestialNukeShockHandler::write, CelestialNukeShockHandler::read);

	/**
	 * Keyed by body name. It lives for the running server and is cleared when the server stops, so
	 * the next world starts with no shocks.
	 */
	private static final Map<String, List<ShockStatus>> SERVER = new HashMap<>();
	/**
	 * Replaced whole by replaceClient rather than merged, so bodies missing from the latest packet
	 * lose their shocks.
	 */
	private static Map<String, List<ShockStatus>> client = new HashMap<>();

	private CelestialNukeShockHandler() {}

	/** A nuke went off: a surface blast adds a shock to the body and tells every player. */
	public static void trigger(ServerLevel level, double x, double y, double z, int radius) {
		// Blasts in an orbit level make no shock.
		if(CelestialBody.inOrbit(level)) return;
		long now = level.getGameTime();
		List<ShockStatus> shocks = SERVER.computeIfAbsent(CelestialBody.getBody(level).name, name -> new ArrayList<>());
		// Expired shocks go before the new one is counted, so the cap of four only holds live
		// shocks.
		shocks.removeIf(shock -> now - shock.start() >= DURATION);
		// x = 25,000 maps to frac(0.75) = 0.75, and x = −75,000 to frac(−0.25), also 0.75, so the
		// map wraps every SPAN blocks. Radius 50 gives strength 0.5. Past four shocks the oldest,
		// at the front, is dropped.
		shocks.add(new ShockStatus(now, (float) Mth.frac(0.5 + x / SPAN), (float) Mth.frac(0.5 + z / SPAN), Math.min(1F, radius / 100F), 0));
		while(shocks.size() > MAX_SHOCKS) shocks.removeFirst();
		// Every body's shocks go out, not only this body's.
		PacketWire.sendToAll(SpaceNukeShocks.encode(SERVER));
	}

	public static void sync(ServerPlayer player) {
		PacketWire.sendTo(SpaceNukeShocks.encode(SERVER), player);
	}

	public static void onServerStopping(MinecraftServer server) {
		SERVER.clear();
	}

	public static void replaceClient(Map<String, List<ShockStatus>> shocks) {
		client = shocks;
	}

	/** The body's shocks still visible at the game time, with their ages. */
	public static List<ShockStatus> getClientShocks(CelestialBody body, long gameTime) {
		List<ShockStatus> visible = new ArrayList<>();
		// A negative age, from a shock stamped after the client's game time, is filtered out like
		// an expired one.
		for(ShockStatus shock : client.getOrDefault(body.name, List.of())) {
			long age = gameTime - shock.start();
			if(age >= 0 && age < DURATION) visible.add(new ShockStatus(shock.start(), shock.x(), shock.y(), shock.strength(), age));
		}
		return visible;
	}

	private static void write(ByteBuf buf, Map<String, List<ShockStatus>> shocks) {
		ByteBufCodecs.VAR_INT.encode(buf, shocks.size());
		for(Map.Entry<String, List<ShockStatus>> body : shocks.entrySet()) {
			ByteBufCodecs.STRING_UTF8.encode(buf, body.getKey());
			ByteBufCodecs.VAR_INT.encode(buf, body.getValue().size());
			for(ShockStatus shock : body.getValue()) {
				buf.writeLong(shock.start());
				buf.writeFloat(shock.x());
				buf.writeFloat(shock.y());
				buf.writeFloat(shock.strength());
			}
		}
	}

	/**
	 * Reads in exactly the order write writes; ages start at 0.
	 */
	private static Map<String, List<ShockStatus>> read(ByteBuf buf) {
		Map<String, List<ShockStatus>> shocks = new HashMap<>();
		for(int bodies = ByteBufCodecs.VAR_INT.decode(buf); bodies > 0; bodies--) {
			String name = ByteBufCodecs.STRING_UTF8.decode(buf);
			List<ShockStatus> list = new ArrayList<>();
			for(int count = ByteBufCodecs.VAR_INT.decode(buf); count > 0; count--) list.add(new ShockStatus(buf.readLong(), buf.readFloat(), buf.readFloat(), buf.readFloat(), 0));
			shocks.put(name, list);
		}
		return shocks;
	}
}
