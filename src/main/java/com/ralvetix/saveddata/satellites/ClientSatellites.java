/*
 * Holds the client's copy of satellites per dimension, keyed by frequency. STREAM_CODEC reads a
 * whole snapshot: a varint count of dimensions, each with a key and its own varint count of int
 * frequency and entry pairs. replace swaps the snapshot in, and of and current read from it.
 * Decoding rejects duplicate keys and impossible counts before it allocates anything.
 */
package com.ralvetix.saveddata.satellites;

import com.hbm.saveddata.satellites.SatelliteType;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.orbit.OrbitalStation;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class ClientSatellites {
	/**
	 * Starts as an empty immutable map, so lookups before the first replace return no satellites.
	 */
	private static Map<ResourceKey<Level>, Map<Integer, Entry>> byLevel = Map.of();

	private static final StreamCodec<ByteBuf, ResourceKey<Level>> DIMENSION_CODEC = ResourceKey.streamCodec(Registries.DIMENSION);
	private static final StreamCodec<ByteBuf, Map<Integer, Entry>> BY_FREQUENCY = new StreamCodec<>() {
		@Override
		public Map<Integer, Entry> decode(ByteBuf input) {
			int count = readCount(input, 1);
			// Capacity is capped at 65,536 so a large but allowed count cannot force a huge
			// allocation up front.
			Map<Integer, Entry> entries = new HashMap<>(Math.min(count, 65_536));
			for (int i = 0; i < count; i++) {
				int frequency = ByteBufCodecs.INT.decode(input);
				// put returns the previous value, so a non-null result means the frequency
				// appeared twice in one dimension.
				if (entries.put(frequency, Entry.STREAM_CODEC.decode(input)) != null) {
					throw new DecoderException("Duplicate satellite frequency: " + frequency);
				}
			}
			return entries;
		}

		@Override
		public void encode(ByteBuf output, Map<Integer, Entry> entries) {
			ByteBufCodecs.VAR_INT.encode(output, entries.size());
			entries.forEach((frequency, entry) -> {
				ByteBufCodecs.INT.encode(output, frequency);
				Entry.STREAM_CODEC.encode(output, entry);
			});
		}
	};
	public static final StreamCodec<ByteBuf, Map<ResourceKey<Level>, Map<Integer, Entry>>> STREAM_CODEC = new StreamCodec<>() {
		@Override
		public Map<ResourceKey<Level>, Map<Integer, Entry>> decode(ByteBuf input) {
			int count = readCount(input, 1);
			Map<ResourceKey<Level>, Map<Integer, Entry>> result = new HashMap<>(Math.min(count, 65_536));
			for (int i = 0; i < count; i++) {
				ResourceKey<Level> dimension = DIMENSION_CODEC.decode(input);
				// The same duplicate check applies to dimensions: a key sent twice fails decoding
				// instead of overwriting the earlier map.
				if (result.put(dimension, BY_FREQUENCY.decode(input)) != null) {
					throw new DecoderException("Duplicate satellite dimension: " + dimension);
				}
			}
			return result;
		}

		@Override
		public void encode(ByteBuf output, Map<ResourceKey<Level>, Map<Integer, Entry>> satellites) {
			ByteBufCodecs.VAR_INT.encode(output, satellites.size());
			satellites.forEach((dimension, entries) -> {
				DIMENSION_CODEC.encode(output, dimension);
				BY_FREQUENCY.encode(output, entries);
			});
		}
	};

	private ClientSatellites() {
	}

	public static Map<Integer, Entry> of(ResourceKey<Level> level) {
		return byLevel.getOrDefault(level, Map.of());
	}

	public static Map<Integer, Entry> current(Level level) {
		// Outside orbit the level's own dimension is used. In orbit, the body the client station
		// orbits supplies it, and a missing body or dimension gives an empty map.
		if (!CelestialBody.inOrbit(level)) return of(level.dimension());
		CelestialBody body = OrbitalStation.clientStation.orbiting;
		return body != null && body.dimension != null ? of(body.dimension) : Map.of();
	}

	public static void replace(Map<ResourceKey<Level>, Map<Integer, Entry>> satellites) {
		// The map is stored as given, with no copy, so later changes to it by the caller show up
		// in lookups.
		byLevel = satellites;
	}

	private static int readCount(ByteBuf input, int minimumBytesPerEntry) {
		int count = ByteBufCodecs.VAR_INT.decode(input);
		// Each entry takes at least the given number of bytes, so with a minimum of 1 a count of
		// 500 against 40 readable bytes fails here, as does any negative count.
		if (count < 0 || count > input.readableBytes() / minimumBytesPerEntry) throw new DecoderException("Invalid satellite map count: " + count);
		return count;
	}

	public record Entry(SatelliteType type, SatelliteOrbit orbit) {
		/**
		 * Entries are encoded as the satellite type followed by its orbit.
		 */
		public static final StreamCodec<ByteBuf, Entry> STREAM_CODEC = StreamCodec.composite(
				SatelliteType.STREAM_CODEC, Entry::type,
				SatelliteOrbit.STREAM_CODEC, Entry::orbit,
				Entry::new
		);
	}
}
