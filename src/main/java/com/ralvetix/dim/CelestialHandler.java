/*
 * Wires the celestial bodies into the server: a static initializer, which runs once when the class
 * is loaded, registers body providers, terrain layers and terraces, then hooks the tick, entity,
 * respawn, teleport and city-light handlers. Each tick the pre-tick hooks check players against
 * the orbital grid and then advance every body trait except war, along with weather, swarms and
 * orbital item drift. The post-tick hook runs chemistry every 20 ticks, updates wars and syncs the
 * solar system to players. The methods share state through the server's SolarSystemWorldSavedData.
 */
package com.ralvetix.dim;

import com.hbm.api.entity.PlayerRespawns;
import com.hbm.packet.PacketWire;
import com.hbm.packet.layout.PlayerInformLayout;
import com.hbm.platform.ServerEvents;
import com.ralvetix.data.SpaceData;
import com.ralvetix.dim.dres.WorldProviderDres;
import com.ralvetix.dim.duna.WorldProviderDuna;
import com.ralvetix.dim.ike.WorldProviderIke;
import com.ralvetix.dim.minmus.WorldProviderMinmus;
import com.ralvetix.dim.moho.WorldProviderMoho;
import com.ralvetix.dim.moon.WorldProviderMoon;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.dim.trait.CBT_Invasion;
import com.ralvetix.dim.trait.CBT_War;
import com.ralvetix.dim.trait.CBT_Weather;
import com.ralvetix.dim.trait.CelestialBodyTrait;
import com.ralvetix.entity.missile.RideableRocketEntity;
import com.ralvetix.packet.layout.SpaceSolarSystem;
import com.ralvetix.util.AstronomyUtil;
import com.ralvetix.world.gen.Terrace;
import com.ralvetix.world.gen.layer.CelestialLayers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.Vec3;

public final class CelestialHandler {

	private CelestialHandler() {}

	static {
		// Provider registrations run once, when the class initialises; bodies that also have
		// generation layers register those right after their provider.
		WorldProviderCelestial.register(new WorldProviderEarth());
		WorldProviderCelestial.register(new WorldProviderMoon());
		WorldProviderCelestial.register(new WorldProviderMinmus());
		CelestialLayers.register(SpaceDimensions.MINMUS.identifier(), WorldProviderMinmus::layers);
		WorldProviderCelestial.register(new WorldProviderDres());
		CelestialLayers.register(SpaceDimensions.DRES.identifier(), WorldProviderDres::layers);
		WorldProviderCelestial.register(new WorldProviderMoho());
		CelestialLayers.register(SpaceDimensions.MOHO.identifier(), WorldProviderMoho::layers);
		WorldProviderCelestial.register(new WorldProviderIke());
		WorldProviderCelestial.register(new WorldProviderDuna());
		CelestialLayers.register(SpaceDimensions.DUNA.identifier(), WorldProviderDuna::layers);
		Terrace.register(SpaceDimensions.DUNA.identifier(), WorldProviderDuna::terrace);

		// reset the time multiplier when the server stops
		ServerEvents.STOPPING.add(server -> AstronomyUtil.TIME_MULTIPLIER = 1L);
		// Registered before onSimulationTickStart, so the orbital grid check is hooked ahead of
		// the trait updates.
		ServerEvents.TICK_PRE.add(CelestialHandler::onServerTickStart);
		ServerEvents.TICK_PRE.add(CelestialHandler::onSimulationTickStart);
		ServerEvents.TICK_POST.add(CelestialHandler::onServerTickEnd);

		ServerEntityEvents.ENTITY_LOAD.register(SpaceGravity::onLoad);
		ServerEntityEvents.ENTITY_UNLOAD.register(CBT_Invasion::onEntityUnload);

		PlayerRespawns.register(WorldProviderCelestial::respawn);

		WorldTypeTeleport.register();
		CityLights.register();
	}

	public static void onSimulationTickStart(MinecraftServer server) {
		SolarSystemWorldSavedData sss = SolarSystemWorldSavedData.get(server);
		// While ticking is frozen or stepped, no trait advances, but invasion bars are still
		// refreshed.
		if(!server.tickRateManager().runsNormally()) {
			for(CelestialBody body : CelestialBody.getAllBodies()) {
				CBT_Invasion invasion = body.getTrait(sss, CBT_Invasion.class);
				if(invasion != null) invasion.updateBar(server, body);
			}
			return;
		}

		CBT_Weather.updateGlobalWeather(server);

		for(CelestialBody body : CelestialBody.getAllBodies()) {
			// Iterates over a copy, so a trait update that changes the trait map cannot disturb
			// the loop.
			for(CelestialBodyTrait trait : new ArrayList<>(body.currentTraits(sss).values())) {
				// war is updated in onServerTickEnd
				if(trait instanceof CBT_War)  continue;
				trait.update(false, body);
				// the invasion's bar is refreshed with its update
				if(trait instanceof CBT_Invasion invasion) invasion.updateBar(server, body);
			}
		}

		// Swarms are updated after all traits have advanced for this tick.
		CelestialBody.updateSwarms(sss);

		ServerLevel level = server.getLevel(SpaceDimensions.ORBIT);
		if(level != null) for (Entity entity : level.getAllEntities())
			// damp the horizontal drift of items in orbit
			if (entity instanceof ItemEntity) {
				Vec3 motion = entity.getDeltaMovement();
				// Horizontal speed loses 10% each tick (1.0, then 0.9, then 0.81), and the
				// vertical motion is replaced by the entity's gravity value.
				entity.setDeltaMovement(motion.x * 0.9, entity.getGravity(), motion.z * 0.9);
			}
	}

	private static void onServerTickStart(MinecraftServer server) {
		// orbital grid system
		ServerLevel level = server.getLevel(SpaceDimensions.ORBIT);
		// A copy is needed because checkOrbitalGrid can teleport a player out of this list
		// mid-loop.
		if (level != null) for (ServerPlayer player : List.copyOf(level.players())) {
			// Spectators and rocket riders are exempt from the grid.
			if (player.isSpectator() || player.getVehicle() instanceof RideableRocketEntity) continue;
			checkOrbitalGrid(player);
		}
	}

	private static void onServerTickEnd(MinecraftServer server) {
		SolarSystemWorldSavedData sss = SolarSystemWorldSavedData.get(server);
		// the chemistry update
		if(server.tickRateManager().runsNormally() && server.overworld().getGameTime() % 20 == 0) {
			for(CelestialBody body : CelestialBody.getLandableBodies()) {
				HashMap<Class<? extends CelestialBodyTrait>, CelestialBodyTrait> traits = body.getTraits(sss);
				if(CelestialBody.updateChemistry(traits)) body.setTraits(sss, traits);
			}
		}

		// Unlike the other traits, wars advance here on every tick, even while ticking is frozen.
		boolean warProjectiles = false;
		for(CelestialBody body : CelestialBody.getAllBodies()) {
			CBT_War war = body.getTrait(sss, CBT_War.class);
			if(war != null) {
				warProjectiles |= !war.getProjectiles().isEmpty();
				war.update(false, body);
			}
		}

		// sync the solar system every tick while projectiles are in flight, otherwise every 5 ticks
		if(warProjectiles || server.overworld().getGameTime() % 5 == 1) for(ServerPlayer player : server.getPlayerList().getPlayers()) {
			PacketWire.sendTo(SpaceSolarSystem.encode(sss, player.level().dimension()), player);
		}
	}

	private static void checkOrbitalGrid(ServerPlayer player) {
		// The absolute value mirrors negative coordinates, and mod 1024 gives the position inside
		// a 1024-block cell; for example x = -1300 gives 276.
		double dx = Math.abs(player.getX()) % 1024;
		double dz = Math.abs(player.getZ()) % 1024;
		// outside the buffer the player falls out of orbit, a little before that they get a warning
		int minBuffer = 256;
		int maxBuffer = 1024 - minBuffer;
		int minWarning = 288;
		int maxWarning = 1024 - minWarning;
		// From 288 to 736 on both axes is safe, so dx = 276 only warns. The warning repeats on
		// every tick spent in the band.
		if(dx < minWarning || dx > maxWarning || dz < minWarning || dz > maxWarning)
			PacketWire.sendTo(PlayerInformLayout.encode(Component.translatable("info.orbitfall").withStyle(ChatFormatting.RED), 12, 3000), player);
		// Below 256 or above 768 on either axis, the player drops to the body that the nearest
		// station orbits.
		if(dx < minBuffer || dx > maxBuffer || dz < minBuffer || dz > maxBuffer) {
			OrbitalStation station = OrbitalStation.getStationFromPosition(player.level(), player.getBlockX(), player.getBlockZ());
			RandomSource rand = player.getRandom();
			int max = SpaceData.MAX_PROBE_DISTANCE.get();
			// x and z are random in [-max, max-1] and y is 800; because grounded is false, that
			// height is used unchanged.
			CelestialTeleporter.teleport(player, station.orbiting.dimension, rand.nextInt(max * 2) - max, 800, rand.nextInt(max * 2) - max, false);
		}
	}

}
