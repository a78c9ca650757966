/*
 * Registers the space-satellite types and wires their behaviour into shared satellite hooks.
 * Membership in the colour table decides whether a type counts as a space satellite. The
 * renderer's snapshot holds every space satellite on every level, each with its carried orbit or
 * its type's default. A player who joins gets a snapshot at once. After that, the saved-data
 * change hook sets a flag, and the post-tick flush turns the flag into at most one broadcast per
 * tick.
 */
package com.ralvetix.saveddata.satellites;

import com.hbm.items.ModItems;
import com.hbm.items.special.SatelliteItem;
import com.hbm.packet.PacketWire;
import com.hbm.platform.ServerEvents;
import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.hbm.saveddata.SatelliteSavedData;
import com.hbm.saveddata.satellites.Satellite;
import com.hbm.saveddata.satellites.SatelliteDeployment;
import com.hbm.saveddata.satellites.SatelliteType;
import com.ralvetix.dim.BodyReach;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystem;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.items.ModDataComponentsSpace;
import com.ralvetix.packet.layout.SpaceSatelliteSnapshot;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * Installs the space-satellite family and assembles the dimension-keyed map the client renderer reads.
 */
public final class SatellitesSpace {

	/** Default orbit colour of each space satellite type. */
	private static final Map<SatelliteType, float[]> COLORS = new IdentityHashMap<>();

	/**
	 * Set by the saved-data change hook. Cleared by flush after a broadcast, and on server stop so
	 * that a later server in the same JVM does not start out flagged.
	 */
	private static boolean changed;

	private SatellitesSpace() {
	}

	/**
	 * The live satellites the client renders: every space satellite on the server, by dimension.
	 */
	public static Map<ResourceKey<Level>, Map<Integer, ClientSatellites.Entry>> snapshot(MinecraftServer server) {
		Map<ResourceKey<Level>, Map<Integer, ClientSatellites.Entry>> out = new HashMap<>();
		for (ServerLevel level : server.getAllLevels()) {
			// The map for one level is filled first and added to the result only if it is not
			// empty.
			Map<Integer, ClientSatellites.Entry> sats = new HashMap<>();
			for (Map.Entry<Integer, Satellite> entry : SatelliteSavedData.get(level).sats.entrySet()) {
				Satellite sat = entry.getValue();
				if (!isSpace(sat.kind()))
					continue;
				sats.put(entry.getKey(), new ClientSatellites.Entry(sat.kind(), orbit(sat)));
			}
			// Dimensions with no space satellite are left out instead of mapping to an empty map,
			// and both levels of the result are immutable copies.
			if (!sats.isEmpty())
				out.put(level.dimension(), Map.copyOf(sats));
		}
		return Map.copyOf(out);
	}

	/**
	 * Must run before isSpace, defaults or orbit are used, because they all read the colour table
	 * filled by the satellite calls below.
	 */
	public static void install() {
		satellite(SatelliteType.MAPPER, 0.538F, 1.00F, 0.523F, ModItems.SATELLITE_SPY, ModItems.SAT_MAPPER);
		satellite(SatelliteType.SCANNER, 0.544F, 0.68F, 1.00F, ModItems.SATELLITE_SCANNER, ModItems.SAT_SCANNER);
		satellite(SatelliteType.RADAR, 0.134F, 1.00F, 0.134F, ModItems.SATELLITE_RADAR, ModItems.SAT_RADAR);
		satellite(SatelliteType.DEATH_RAY, 0.221F, 0.663F, 1.00F, ModItems.SATELLITE_DEATH_RAY, ModItems.SAT_LASER);
		satellite(SatelliteType.RESONATOR, 1.00F, 0.646F, 0.181F, ModItems.SATELLITE_XENIUM_RESONATOR, ModItems.SAT_RESONATOR);
		satellite(SatelliteType.RELAY, 1.00F, 0.150F, 0.150F, ModItems.SATELLITE_RELAY);
		satellite(SatelliteType.MINER, 0.460F, 0.560F, 0.680F, ModItems.SATELLITE_MINER_ASTRO, ModItems.SAT_MINER);
		satellite(SatelliteType.LUNAR_MINER, 0.420F, 0.540F, 0.820F, ModItems.SATELLITE_MINER_LUNAR, ModItems.SAT_LUNAR_MINER);
		satellite(SatelliteType.HORIZONS, 0.000F, 0.000F, 0.000F, ModItems.SAT_GERALD);
		satellite(SatelliteType.PRECISION_LASER, 0.221F, 1.000F, 0.663F, ModItems.SATELLITE_PRECISION_LASER);
		satellite(SatelliteType.DETECTOR, 0.100F, 0.200F, 0.300F, ModItems.SATELLITE_DETECTOR);
		satellite(SatelliteType.RAY_SCAN, 0.100F, 0.200F, 0.300F, ModItems.SATELLITE_RAY_SCAN);
		// Adds the orbit component to the components carried on deployment, which orbit() reads
		// back through carried().
		SatelliteDeployment.CARRIED.install("ralvetix", List.of(ModDataComponentsSpace.SATELLITE_ORBIT));
		SatelliteDeployment.ORBIT_LEVEL.install("ralvetix", SatellitesSpace::orbitLevel);
		// Resolves satellite data against the station's host body when the caller is in orbit, so
		// a station and its planet share one satellite list.
		SatelliteSavedData.AT.install("ralvetix", new SatelliteSavedData.Locator() {

			@Override
			public SatelliteSavedData at(ServerLevel caller, int x, int z) {
				return SatelliteSavedData.get(localLevel(caller, x, z));
			}

			@Override
			public List<ServerLevel> levels(ServerLevel caller, int x, int z) {
				ServerLevel local = localLevel(caller, x, z);
				// The Nether and the End see only their own satellites.
				if(local.dimension() == Level.NETHER || local.dimension() == Level.END)
					return List.of(local);
				ArrayList<ServerLevel> out = new ArrayList<>();
				out.add(local);
				for(ServerLevel level : caller.getServer().getAllLevels()) {
					if(level != local && BodyReach.isSurface(level.dimension()))
						out.add(level);
				}
				// The local level stays first, and the other surface levels follow in identifier
				// order so that the list order is stable between calls.
				out.subList(1, out.size()).sort(Comparator.comparing(lvl -> lvl.dimension().identifier()));
				return out;
			}
		});
		// Only sets the flag, so many changes in one tick lead to a single broadcast in flush.
		SatelliteSavedData.CHANGED.install("ralvetix", () -> changed = true);
		SatelliteItem.DESCRIBE.install("ralvetix", SatelliteItems::describe);
		SatelliteItem.USE.install("ralvetix", SatelliteItems::use);
		// Joining players get a full snapshot, because flush sends only after a change.
		ServerEvents.JOIN.add(player -> PacketWire.sendTo(SpaceSatelliteSnapshot.encode(snapshot(player.level().getServer())), player));
		ServerEvents.TICK_POST.add(SatellitesSpace::flush);
		ServerEvents.STOPPING.add(server -> changed = false);
	}

	/** Registers a type's colour and stamps its items with the matching default orbit. */
	@SafeVarargs
	public static void satellite(SatelliteType kind, float red, float green, float blue, RegistryHandle<? extends Item>... items) {
		// The map is keyed by type identity, and registering a type again replaces its colour.
		COLORS.put(kind, new float[] { red, green, blue });
		for (RegistryHandle<? extends Item> item : items)
			Registrar.modifyDefaultComponents(item, builder -> builder.set(ModDataComponentsSpace.SATELLITE_ORBIT.get(), defaults(kind)));
	}

	/** Whether the type belongs to the space-satellite family. */
	public static boolean isSpace(SatelliteType kind) {
		return COLORS.containsKey(kind);
	}

	public static SatelliteOrbit defaults(SatelliteType kind) {
		// The type must be registered through satellite; an unknown type has no colour entry to
		// fall back on.
		float[] color = COLORS.get(kind);
		return SatelliteOrbit.defaults(color[0], color[1], color[2]);
	}

	/** The orbit a body is rendered on: its carried values, else its type's defaults. */
	public static SatelliteOrbit orbit(Satellite sat) {
		SatelliteOrbit orbit = sat.carried().get(ModDataComponentsSpace.SATELLITE_ORBIT.get());
		// Falls back to the type default when the satellite carries no orbit component.
		return orbit != null ? orbit : defaults(sat.kind());
	}

	/** The body a type is deployed to, or null to stay on the current level. */
	public static SolarSystem.@Nullable Body home(@Nullable SatelliteType kind) {
		// Only relays, lunar miners and miners move to a fixed body; every other type stays on the
		// level it was launched from.
		if (kind == SatelliteType.RELAY)
			return SolarSystem.Body.DUNA;
		if (kind == SatelliteType.LUNAR_MINER)
			return SolarSystem.Body.MUN;
		if (kind == SatelliteType.MINER)
			return SolarSystem.Body.DRES;
		return null;
	}

	private static ServerLevel orbitLevel(ServerLevel planet, SatelliteType kind) {
		SolarSystem.Body body = home(kind);
		if (body == null)
			return planet;
		ServerLevel home = planet.getServer().getLevel(body.getDimension());
		// Falls back to the launch level when the home body's dimension is not loaded on this
		// server.
		return home != null ? home : planet;
	}

	/** Keeps orbit operations on the station's host body. */
	private static ServerLevel localLevel(ServerLevel caller, int x, int z) {
		// In orbit, the station at x, z decides the host body; if that body's level is not
		// available, the caller's own level is used.
		if(CelestialBody.inOrbit(caller)) {
			ServerLevel body = OrbitalStation.getStationFromPosition(caller, x, z).orbiting.getLevel(caller.getServer());
			if(body != null)
				return body;
		}
		return caller;
	}

	/** Sends a fresh snapshot to every player once satellites have changed. */
	private static void flush(MinecraftServer server) {
		if (!changed)
			return;
		// The flag is cleared before encoding, so a change raised during the send is picked up on
		// the next tick.
		changed = false;
		PacketWire.sendToAll(SpaceSatelliteSnapshot.encode(snapshot(server)));
	}
}
