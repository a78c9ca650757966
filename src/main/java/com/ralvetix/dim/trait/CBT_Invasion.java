/*
 * Runs a body's invasion in two phases. update counts the countdown down, then sets isInvading.
 * onDeath counts enemy kills, refreshes the boss bar and removes the trait once KILLS_TO_WIN is
 * reached. Bars live in a static map keyed by body name, shared by the whole server and never
 * saved. onEntityUnload takes players off the bar of the level they leave.
 */
package com.ralvetix.dim.trait;

import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystemWorldSavedData;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;

/**
 * An invasion of a body: a countdown in seconds until it starts, then the kills it takes to beat
 * it back, shown to the body's players on a boss bar.
 */
public class CBT_Invasion extends CelestialBodyTrait {

	/** Kills that end an invasion. */
	public static final int KILLS_TO_WIN = 100;

	/** Plays the client's warning when a snapshot arrives; set by the client. */
	public static Runnable CLIENT_WARNING = () -> {};

	/**
	 * One bar per body name, created on first use and removed only when an invasion is won.
	 */
	private static final Map<String, ServerBossEvent> BARS = new HashMap<>();

	/**
	 * warningPlayed is neither saved nor sent; only kills, countdown and isInvading are
	 * serialized.
	 */
	public int kills;
	public double countdown;
	public boolean isInvading;
	/** Client only: whether this invasion's warning has played. */
	public boolean warningPlayed;

	public CBT_Invasion() {}

	public CBT_Invasion(int kills, double countdown, boolean isInvading) {
		this.kills = kills;
		this.countdown = countdown;
		this.isInvading = isInvading;
	}

	@Override
	public void update(boolean isRemote, CelestialBody body) {
		// Once the invasion has begun, the countdown stops changing.
		if(isInvading) return;
		// One twentieth per call, so a countdown of 30 reaches zero after 600 ticks.
		countdown -= 0.05D;
		if(countdown <= 0) isInvading = true;
	}

	/** Shows the invasion's bar to the players on the body, and takes the bar down once it is over. */
	public void updateBar(MinecraftServer server, CelestialBody body) {
		// The UUID is derived from the body's name, so the same body always gets the same bar id.
		ServerBossEvent bar = BARS.computeIfAbsent(body.name, name -> new ServerBossEvent(UUID.nameUUIDFromBytes(name.getBytes()),
				Component.translatable("invasion.ralvetix.bar"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS));
		// Before the invasion starts the bar shows empty. At 25 kills it shows 1 - 25/100 = 0.75.
		bar.setProgress(isInvading ? 1F - (float) kills / KILLS_TO_WIN : 0F);
		ServerLevel level = body.getLevel(server);
		// Every player currently in the body's level is added on each call.
		if(level != null) for(ServerPlayer player : level.players()) bar.addPlayer(player);
	}

	/** A monster killed on an invaded body counts towards beating the invasion. */
	public static void onDeath(LivingEntity entity) {
		// Only deaths of Enemy mobs in a server level are counted.
		if(!(entity instanceof Enemy) || !(entity.level() instanceof ServerLevel level)) return;
		SolarSystemWorldSavedData data = SolarSystemWorldSavedData.get(level);
		CelestialBody body = CelestialBody.getBody(level);
		CBT_Invasion invasion = body.getTrait(data, CBT_Invasion.class);
		if(invasion == null || !invasion.isInvading) return;
		// Pre-increment, so the 100th kill takes the branch below instead of this one.
		if(++invasion.kills < KILLS_TO_WIN) {
			invasion.updateBar(level.getServer(), body);
			data.setDirty();
			return;
		}
		// Removing the trait from the body's traits is what ends the invasion; there is no
		// separate finished state.
		Map<Class<? extends CelestialBodyTrait>, CelestialBodyTrait> traits = body.getTraits(data);
		traits.remove(CBT_Invasion.class);
		body.setTraits(data, traits);
		// Taking the bar out of the map means a later invasion on the same body starts with a new
		// bar.
		ServerBossEvent bar = BARS.remove(body.name);
		if(bar != null) bar.removeAllPlayers();
	}

	/** A player leaving a level leaves its invasion bar. */
	public static void onEntityUnload(Entity entity, ServerLevel level) {
		if(!(entity instanceof ServerPlayer player)) return;
		// Uses the body of the level being left, so a player only leaves that body's bar.
		ServerBossEvent bar = BARS.get(CelestialBody.getBody(level).name);
		if(bar != null) bar.removePlayer(player);
	}

	@Override
	public void writeToNBT(CompoundTag nbt) {
		nbt.putInt("kills", kills);
		nbt.putDouble("countdown", countdown);
		nbt.putBoolean("isInvading", isInvading);
	}

	@Override
	public void readFromNBT(CompoundTag nbt) {
		kills = nbt.getIntOr("kills", 0);
		countdown = nbt.getDoubleOr("countdown", 0);
		isInvading = nbt.getBooleanOr("isInvading", false);
	}

	@Override
	public void writeToBytes(ByteBuf buf) {
		buf.writeInt(kills);
		buf.writeDouble(countdown);
		buf.writeBoolean(isInvading);
	}

	@Override
	public void readFromBytes(ByteBuf buf) {
		kills = buf.readInt();
		countdown = buf.readDouble();
		isInvading = buf.readBoolean();
	}
}
