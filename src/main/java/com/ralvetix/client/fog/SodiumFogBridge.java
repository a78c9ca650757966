package com.ralvetix.client.fog;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;

import net.caffeinemc.mods.sodium.client.util.FogParameters;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.FogRenderer;

/**
 * Carries Space's terrain fog payload into Sodium's {@code FogParameters}. Payload and
 * field access go through duck interfaces.
 */
public final class SodiumFogBridge {

	private SodiumFogBridge() {}

	/** Captures the fog data's payload into the renderer's stored Sodium fog parameters. */
	public static void captureStored(FogRenderer renderer, FogData data) {
		capture(renderer.sodium$getFogParameters(), data, renderer);
	}

	/**
	 * Copies the payload (zeroed while fog is off), overrides the far cull distance while
	 * EXP fog is on, and records the writer and its fog buffer binding.
	 */
	public static Object capture(Object original, TerrainFogPayload source, TerrainFogWriter writer) {
		FogParameters parameters = (FogParameters) original;
		boolean enabled = writer.ralvetix$fogEnabled();
		// While fog is off, the flags are zero, so neither the cull override below nor any shader
		// branch applies.
		int flags = enabled ? source.ralvetix$flags() : 0;

		// EXP fog culls at the render end, or at the nearer of render and environmental end
		// while darkness ranges are combined.
		if((flags & TerrainExpFog.EXP) != 0) {
			// For example, with darkness combined, renderEnd 256 and environmentalEnd 96 give a
			// cull distance of 96.
			float cullDistance = (flags & TerrainExpFog.DARKNESS) != 0
				? Math.min(parameters.renderEnd(), parameters.environmentalEnd())
				: parameters.renderEnd();
			parameters.ralvetix$cullDistance(cullDistance);
		}

		parameters.ralvetix$payload(
			enabled ? source.ralvetix$density() : 0.0F, flags);
		parameters.ralvetix$writer(writer);
		GpuBufferSlice buffer = writer.ralvetix$worldFog();
		// The slice is recorded so project can assert that the same slice is still bound.
		parameters.ralvetix$binding(buffer.buffer(), buffer.offset(), buffer.length());
		return parameters;
	}

	/** Copies the bound payload onto another payload holder, asserting that it still matches
	 *  the bound shader fog slice and what its writer wrote, or is at rest without a writer. */
	public static Object project(Object original, BoundTerrainFog source) {
		TerrainFogWriter writer = source.ralvetix$writer();
		if(writer != null) {
			GpuBufferSlice actual = RenderSystem.getShaderFog();
			// These checks run only with assertions enabled; otherwise the payload is copied
			// unchecked.
			assert actual.buffer() == source.ralvetix$buffer() && actual.offset() == source.ralvetix$offset()
				&& actual.length() == source.ralvetix$length();
			// Bit comparison demands the exact float, so 0.0 and -0.0 count as different.
			assert Float.floatToIntBits(writer.ralvetix$writtenDensity())
				== Float.floatToIntBits(source.ralvetix$density());
			assert writer.ralvetix$writtenFlags() == source.ralvetix$flags();
		} else {
			assert source.ralvetix$density() == 0.0F && source.ralvetix$flags() == 0;
		}
		((TerrainFogPayload) original).ralvetix$payload(source.ralvetix$density(), source.ralvetix$flags());
		return original;
	}
}
