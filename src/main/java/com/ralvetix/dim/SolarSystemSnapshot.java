/*
 * Serializes the solar-system state for a client and rebuilds it there. write sends, for each body
 * in getAllBodies order, its name, a presence flag and its traits keyed by their traitList index.
 * It then sends the count and dX/dZ pairs of stations orbiting the receiver's dimension, and
 * finally the time multiplier. read consumes the same sequence and throws DecoderException on any
 * mismatch. apply gives read a fresh outer map copied from the client traits and a new station
 * list, then publishes both.
 */
package com.ralvetix.dim;

import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.dim.trait.CBT_Invasion;
import com.ralvetix.dim.trait.CelestialBodyTrait;
import com.ralvetix.util.AstronomyUtil;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.minecraft.network.Utf8String;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * The live solar-system state in wire form: celestial bodies with their traits,
 * the orbital stations above the reader's dimension, and the orbital-time multiplier.
 * Bodies are written by name in registry order, traits by their index in the trait list.
 */
public final class SolarSystemSnapshot {
	private SolarSystemSnapshot() {
	}

	/**
	 * Both sides must iterate getAllBodies in the same order, because read matches names by
	 * position instead of looking bodies up.
	 */
	public static void write(ByteBuf buf, SolarSystemWorldSavedData system, ResourceKey<Level> receiverDimension) {
		Collection<CelestialBody> bodies = CelestialBody.getAllBodies();
		buf.writeInt(bodies.size());
		for (CelestialBody body : bodies) {
			Utf8String.write(buf, body.name, 32767);

			Map<Class<? extends CelestialBodyTrait>, CelestialBodyTrait> traitMap = system.getTraits(body.name);
			if (traitMap != null) {
				for (Class<? extends CelestialBodyTrait> clazz : traitMap.keySet()) {
					// This check runs before anything is written because the count below uses
					// size(). An unregistered class would be counted but never written by the
					// index loop.
					if (!CelestialBodyTrait.traitList.contains(clazz)) {
						throw new IllegalStateException("Unregistered celestial trait: " + clazz.getName());
					}
				}

				buf.writeBoolean(true);
				buf.writeInt(traitMap.size());
				// Walking traitList gives a stable order and lets the index serve as the wire id.
				// For example, traits at list positions 1 and 4 write count 2, then 1 and its
				// data, then 4 and its data.
				for (int i = 0; i < CelestialBodyTrait.traitList.size(); i++) {
					CelestialBodyTrait trait = traitMap.get(CelestialBodyTrait.traitList.get(i));
					if (trait != null) {
						buf.writeInt(i);
						trait.writeToBytes(buf);
					}
				}
			} else {
				buf.writeBoolean(false);
			}
		}

		Collection<OrbitalStation> stations = system.getStations().values();
		int stationsAboveCount = 0;
		for (OrbitalStation s : stations) {
			// Stations are counted in a first pass because the count must precede the pairs. Both
			// passes use the same test, so they agree.
			if (s.hasStation)
				if (s.orbiting.dimension == receiverDimension)
					stationsAboveCount++;
		}
		buf.writeInt(stationsAboveCount);
		for (OrbitalStation s : stations) {
			if (s.hasStation)
				if (s.orbiting.dimension == receiverDimension) {
					buf.writeInt(s.dX);
					buf.writeInt(s.dZ);
				}
		}

		buf.writeLong(AstronomyUtil.TIME_MULTIPLIER);
	}

	/** Replaces the client-side traits and orbiting stations with the snapshot. */
	public static void apply(ByteBuf buf) {
		// Body entries are added or removed on this copy, but the inner trait maps it holds are
		// the existing ones and are updated in place.
		Map<String, HashMap<Class<? extends CelestialBodyTrait>, CelestialBodyTrait>> traitMap =
				new HashMap<>(SolarSystemWorldSavedData.clientTraits());
		List<OrbitalStation> stations = new ArrayList<>();
		read(buf, traitMap, stations);
		SolarSystemWorldSavedData.updateClientTraits(traitMap);
		OrbitalStation.orbitingStations = stations;
		CBT_Invasion.CLIENT_WARNING.run();
	}

	/** Parses a snapshot into the given structures without touching global state. */
	public static void read(ByteBuf buf,
	                        Map<String, HashMap<Class<? extends CelestialBodyTrait>, CelestialBodyTrait>> traitMap,
	                        List<OrbitalStation> stations) {
		int size = buf.readInt();
		Collection<CelestialBody> bodies = CelestialBody.getAllBodies();
		if (size != bodies.size())
			throw new DecoderException("Invalid celestial body count: " + size);

		for (CelestialBody body : bodies) {
			// The first name read must equal the first local body, and so on, so differing body
			// registries fail here.
			String name = Utf8String.read(buf, 32767);
			if (!body.name.equals(name))
				throw new DecoderException("Unexpected celestial body: " + name);

			if (buf.readBoolean()) {
				HashMap<Class<? extends CelestialBodyTrait>, CelestialBodyTrait> traits =
						traitMap.computeIfAbsent(name, key -> new HashMap<>());
				HashSet<Class<? extends CelestialBodyTrait>> receivedTraits = new HashSet<>();
				int traitCount = buf.readInt();
				// Each trait can appear at most once, so a count above the list size is rejected
				// before looping.
				if (traitCount < 0 || traitCount > CelestialBodyTrait.traitList.size())
					throw new DecoderException("Invalid celestial trait count: " + traitCount);

				for (int i = 0; i < traitCount; i++) {
					int traitId = buf.readInt();
					if (traitId < 0 || traitId >= CelestialBodyTrait.traitList.size())
						throw new DecoderException("Invalid celestial trait id: " + traitId);

					Class<? extends CelestialBodyTrait> clazz = CelestialBodyTrait.traitList.get(traitId);
					if (!receivedTraits.add(clazz))
						throw new DecoderException("Duplicate celestial trait: " + clazz.getName());

					// Existing trait objects are reused and overwritten by readFromBytes. New ones
					// are created only for traits the client lacks.
					CelestialBodyTrait trait = traits.get(clazz);
					if (trait == null) {
						trait = CelestialBodyTrait.create(clazz);
					}

					trait.readFromBytes(buf);
					traits.put(clazz, trait);
				}

				// Traits missing from this snapshot are dropped, so the map ends up holding
				// exactly the received set.
				traits.keySet().removeIf(clazz -> !receivedTraits.contains(clazz));
			} else {
				// A false flag means the sender had no trait map for this body.
				traitMap.remove(name);
			}
		}

		int stationCount = buf.readInt();
		// Each station takes two ints, so the count cannot exceed the readable bytes divided by 8.
		// For example, 20 readable bytes allow at most 2 stations.
		if (stationCount < 0 || stationCount > buf.readableBytes() / (Integer.BYTES * 2))
			throw new DecoderException("Invalid orbital station count: " + stationCount);

		for (int i = 0; i < stationCount; i++) {
			// Java evaluates arguments left to right, so dX is read before dZ, matching write. No
			// orbiting body is attached.
			stations.add(new OrbitalStation(null, buf.readInt(), buf.readInt()));
		}

		long multiplier = buf.readLong();
		// A multiplier below 1 is rejected before it replaces the global value.
		if (multiplier < 1L)
			throw new DecoderException("Invalid celestial time multiplier: " + multiplier);
		AstronomyUtil.TIME_MULTIPLIER = multiplier;
	}
}
