package com.ralvetix.client.fog;

/**
 * The EXP fog payload: a density and a flag word carried alongside the fog data.
 */
public interface TerrainFogPayload {

	float ralvetix$density();

	/**
	 * A bit set of TerrainExpFog.EXP, EDGE and DARKNESS.
	 */
	int ralvetix$flags();

	/** Sets density and flags together. */
	void ralvetix$payload(float density, int flags);
}
