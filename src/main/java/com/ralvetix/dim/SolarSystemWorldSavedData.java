/*
 * One instance is fetched from the overworld's data storage, made empty if absent, and holds a
 * trait map per body plus the stations keyed by cell. setTraits stores a copy and marks the data
 * dirty. save writes each trait under its class's simple name and each station under its key, and
 * load rebuilds both from those tags. The static CLIENT copy is replaced wholesale through
 * updateClientTraits.
 */
package com.ralvetix.dim;

import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.dim.trait.CelestialBodyTrait;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.jspecify.annotations.Nullable;

/**
 * The live state of the solar system, kept with the overworld: each body's traits once they
 * differ from its defaults, and the orbital stations by grid cell. The client holds its own copy
 * in {@link #CLIENT}, filled from the server's snapshots.
 */
public final class SolarSystemWorldSavedData extends SavedData {

	public static final SavedDataType<SolarSystemWorldSavedData> TYPE = new SavedDataType<>(
			Identifier.fromNamespaceAndPath("ralvetix", "solar_system"),
			SolarSystemWorldSavedData::new, CompoundTag.CODEC.xmap(SolarSystemWorldSavedData::load, SolarSystemWorldSavedData::save), null);

	/** What the client knows; only ever filled from snapshots. */
	public static final SolarSystemWorldSavedData CLIENT = new SolarSystemWorldSavedData();

	private final Map<String, HashMap<Class<? extends CelestialBodyTrait>, CelestialBodyTrait>> traits = new HashMap<>();
	/**
	 * A LinkedHashMap keeps stations in the order they were added or loaded, which is the order
	 * /stations lists them.
	 */
	private final Map<Long, OrbitalStation> stations = new LinkedHashMap<>();

	public static SolarSystemWorldSavedData get(MinecraftServer server) {
		// Always the overworld's storage, whichever level asked.
		return server.overworld().getDataStorage().computeIfAbsent(TYPE);
	}

	public static SolarSystemWorldSavedData get(ServerLevel level) {
		return get(level.getServer());
	}

	public static Map<String, HashMap<Class<? extends CelestialBodyTrait>, CelestialBodyTrait>> clientTraits() {
		// Hands out the live map, not a copy.
		return CLIENT.traits;
	}

	/** Replaces what the client knows; null forgets it all, as on leaving a world. */
	public static void updateClientTraits(@Nullable Map<String, HashMap<Class<? extends CelestialBodyTrait>, CelestialBodyTrait>> traits) {
		CLIENT.traits.clear();
		if(traits != null) CLIENT.traits.putAll(traits);
	}

	/** The saved traits of a body, or null while it still has its defaults. */
	public @Nullable HashMap<Class<? extends CelestialBodyTrait>, CelestialBodyTrait> getTraits(String bodyName) {
		return traits.get(bodyName);
	}

	public void setTraits(String bodyName, Map<Class<? extends CelestialBodyTrait>, CelestialBodyTrait> bodyTraits) {
		// Copied so later edits to the caller's map do not reach the stored state; setDirty has
		// the game write the data on its next save.
		traits.put(bodyName, new HashMap<>(bodyTraits));
		setDirty();
	}

	/** Stations by {@link OrbitalStation#key} of their grid cell. */
	public Map<Long, OrbitalStation> getStations() {
		return stations;
	}

	private CompoundTag save() {
		CompoundTag nbt = new CompoundTag();
		CompoundTag bodies = new CompoundTag();
		traits.forEach((name, bodyTraits) -> {
			CompoundTag body = new CompoundTag();
			bodyTraits.forEach((clazz, trait) -> {
				CompoundTag data = new CompoundTag();
				trait.writeToNBT(data);
				// Keyed by the simple class name, which load matches against traitList.
				body.put(clazz.getSimpleName(), data);
			});
			bodies.put(name, body);
		});
		nbt.put("bodies", bodies);
		CompoundTag list = new CompoundTag();
		stations.forEach((key, station) -> {
			CompoundTag data = new CompoundTag();
			station.writeToNBT(data);
			// NBT keys are strings, so station keys are written as decimal text.
			list.put(Long.toString(key), data);
		});
		nbt.put("stations", list);
		return nbt;
	}

	private static SolarSystemWorldSavedData load(CompoundTag nbt) {
		SolarSystemWorldSavedData data = new SolarSystemWorldSavedData();
		CompoundTag bodies = nbt.getCompoundOrEmpty("bodies");
		for(String name : bodies.keySet()) {
			CompoundTag body = bodies.getCompoundOrEmpty(name);
			HashMap<Class<? extends CelestialBodyTrait>, CelestialBodyTrait> bodyTraits = new HashMap<>();
			// traits no longer known are dropped
			for(Class<? extends CelestialBodyTrait> clazz : CelestialBodyTrait.traitList) {
				if(!body.contains(clazz.getSimpleName())) continue;
				CelestialBodyTrait trait = CelestialBodyTrait.create(clazz);
				trait.readFromNBT(body.getCompoundOrEmpty(clazz.getSimpleName()));
				bodyTraits.put(clazz, trait);
			}
			// A body saved with no known traits still gets an empty map, and a non-null map takes
			// the place of its defaults.
			data.traits.put(name, bodyTraits);
		}
		CompoundTag list = nbt.getCompoundOrEmpty("stations");
		for(String key : list.keySet()) {
			OrbitalStation station = OrbitalStation.readFromNBT(list.getCompoundOrEmpty(key));
			// The key is worked out again from the station's own cell, not parsed from the tag
			// name.
			data.stations.put(OrbitalStation.key(station.dX, station.dZ), station);
		}
		return data;
	}
}
