package com.ralvetix.client.fog;

import com.mojang.renderpearl.api.buffers.GpuBuffer;

/**
 * Terrain fog parameters that carry Space's EXP payload together with the writer and the
 * fog buffer binding it was written to, so the bridge can project the payload.
 */
@SuppressWarnings("UnstableApiUsage")
public interface BoundTerrainFog extends TerrainFogPayload {

	/** The writer that produced the binding, or null when none was recorded. Projection
	 *  asserts that the writer's payload and the bound shader fog slice match this one. */
	TerrainFogWriter ralvetix$writer();

	/**
	 * project compares this writer's last written payload with the bound one.
	 */
	void ralvetix$writer(TerrainFogWriter writer);

	GpuBuffer ralvetix$buffer();

	long ralvetix$offset();

	long ralvetix$length();

	/**
	 * Buffer, offset and length are recorded together. project asserts that the current shader fog
	 * slice matches all three.
	 */
	void ralvetix$binding(GpuBuffer buffer, long offset, long length);

	/** Overrides the Sodium far cull distance. */
	void ralvetix$cullDistance(float cullDistance);

	boolean ralvetix$cullOverridden();
}
