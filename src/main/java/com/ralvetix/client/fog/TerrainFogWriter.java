package com.ralvetix.client.fog;

import com.mojang.renderpearl.api.buffers.GpuBufferSlice;

/** The fog writer: whether fog is on, the shader fog slice, and the payload it last wrote. */
public interface TerrainFogWriter {

    /**
     * When false, capture copies a zero density and zero flags.
     */
    boolean ralvetix$fogEnabled();

    /** The shader fog slice written this frame. */
    GpuBufferSlice ralvetix$worldFog();

    /** Density this writer last wrote into the payload (see {@link TerrainFogPayload}). */
    float ralvetix$writtenDensity();

    /**
     * project asserts that the bound payload's flags equal these.
     */
    int ralvetix$writtenFlags();
}
