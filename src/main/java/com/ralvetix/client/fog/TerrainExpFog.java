package com.ralvetix.client.fog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Layout constants and the encoder for the terrain EXP fog payload: a density float
 * followed by a flag word.
 */
public final class TerrainExpFog {

	public static final int NATIVE_PREFIX = 40;
	/**
	 * The size minus the prefix is 8 bytes, exactly the density float plus the flag word.
	 */
	public static final int NATIVE_SIZE = 48;

	public static final int SODIUM_PREFIX = 184;

	public static final int EXP = 1 << 0;
	public static final int EDGE = 1 << 1;
	public static final int DARKNESS = 1 << 2;

	public enum EdgeRamp { SOURCE_ONLY, KEEP_VANILLA }

	public enum Darkness { SPACE_REPLACES_RANGE, COMBINE_RANGES }

	private TerrainExpFog() {}

	/** The flag word for a density with the edge ramp kept and, if selected, darkness combined. */
	public static int flags(float density, boolean darknessSelected) {
		assert Float.isFinite(density) && density >= 0.0F;
		// Matches write with KEEP_VANILLA and COMBINE_RANGES. A zero density yields no flags at
		// all.
		return density > 0.0F ? EXP | EDGE | (darknessSelected ? DARKNESS : 0) : 0;
	}

	/** Writes density and flags at {@code offset}; a zero density writes an all-zero payload. */
	public static void write(ByteBuffer destination, int offset, float density, EdgeRamp edge, Darkness darkness, boolean darknessSelected) {
		assert Float.isFinite(density) && density >= 0.0F;

		int flags = density > 0.0F ? EXP : 0;
		if(density > 0.0F && edge == EdgeRamp.KEEP_VANILLA) flags |= EDGE;
		if(density > 0.0F && darknessSelected && darkness == Darkness.COMBINE_RANGES) flags |= DARKNESS;
		// This sets native order on the caller's buffer itself. The absolute puts leave the
		// position alone, so it is moved past the 8 bytes; offset 40 leaves it at 48.
		destination.order(ByteOrder.nativeOrder()).putFloat(offset, density).putInt(offset + 4, flags);
		destination.position(offset + 8);
	}

	public static void clear(ByteBuffer destination, int offset) {
		// Same bytes and position as write with a zero density.
		destination.order(ByteOrder.nativeOrder()).putFloat(offset, 0.0F).putInt(offset + 4, 0);
		destination.position(offset + 8);
	}
}
