/*
 * Keeps what was last measured about a living entity in space (its atmosphere, oxygen, gravity and
 * tank use) in one Measured record per entity, reached only through of(). of() uses the Carrier
 * slot when the entity has one and a weak map when it doesn't, so every getter and setter here
 * reads and writes the same record. On the server, sync compares the live values with the copies
 * last sent and sends a SpaceLivingSync packet only when they differ. On the client, acceptSync
 * writes the received values into that same record.
 */
package com.ralvetix.handler.atmosphere;

import com.hbm.packet.PacketWire;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.packet.layout.SpaceLivingSync;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * What was last measured about a living entity in space: the air around it, its oxygen, whether
 * it feels gravity and whether it breathes from a tank. Players get their own values synced.
 */
public final class SpaceLivingProps {

	/**
	 * Both oxygen and sentOxygen start at this value, so a new record counts as full and needs no
	 * packet for oxygen alone.
	 */
	public static final int MAX_OXY = 100;

	/** A living entity that keeps its measurements; the living entity mixin makes every one. */
	public interface Carrier {
		@Nullable Measured ralvetix$measured();
		void ralvetix$setMeasured(Measured measured);
	}

	public static final class Measured {
		public @Nullable CBT_Atmosphere atmosphere;
		public int oxygen = MAX_OXY;
		public boolean gravity = true;
		public boolean tankInUse;
		/** What the player's client was last sent. */
		int sentOxygen = MAX_OXY;
		boolean sentGravity = true;
		boolean sentTank;
		/** The level they were sent in: a client following the player into another level starts afresh. */
		@Nullable Level sentIn;
	}

	/** Entities the mixin did not reach keep their measurements here. */
	private static final Map<LivingEntity, Measured> UNCARRIED = new WeakHashMap<>();

	private SpaceLivingProps() {}

	public static Measured of(LivingEntity entity) {
		// An entity without the Carrier slot gets a record created once in the weak map; the map
		// does not keep the entity alive, so its record goes away with the entity.
		if(!(entity instanceof Carrier carrier)) return UNCARRIED.computeIfAbsent(entity, e -> new Measured());
		Measured measured = carrier.ralvetix$measured();
		// The record is made on first access and stored in the entity, so later calls return the
		// same instance rather than a fresh default.
		if(measured == null) carrier.ralvetix$setMeasured(measured = new Measured());
		return measured;
	}

	public static void setAtmosphere(LivingEntity entity, @Nullable CBT_Atmosphere atmosphere) {
		of(entity).atmosphere = atmosphere;
	}

	public static @Nullable CBT_Atmosphere getAtmosphere(LivingEntity entity) {
		return of(entity).atmosphere;
	}

	public static int getOxy(LivingEntity entity) {
		return of(entity).oxygen;
	}

	public static boolean hasGravity(LivingEntity entity) {
		return of(entity).gravity;
	}

	/** The client's copy of the values the server sent. */
	public static void acceptSync(Player player, int oxygen, boolean gravity, boolean tankInUse) {
		Measured measured = of(player);
		measured.oxygen = oxygen;
		measured.gravity = gravity;
		measured.tankInUse = tankInUse;
	}

	/** Sends the player's values when they differ from what the client was last sent, or the player has changed level since. */
	public static void sync(ServerPlayer player) {
		Measured m = of(player);
		// sentIn starts null, so the first sync for a record always sends, even with default
		// values. A change of level also forces a send, even when all three values match the sent
		// copies.
		if(m.oxygen == m.sentOxygen && m.gravity == m.sentGravity && m.tankInUse == m.sentTank && m.sentIn == player.level()) return;
		// The sent copies are updated before the packet goes out, so the next call with unchanged
		// values returns early instead of sending again.
		m.sentIn = player.level();
		m.sentOxygen = m.oxygen;
		m.sentGravity = m.gravity;
		m.sentTank = m.tankInUse;
		PacketWire.sendTo(SpaceLivingSync.encode(m.oxygen, m.gravity, m.tankInUse), player);
	}
}
