/*
 * Declares the pipeline that draws a screen quad through the lightmap_tint fragment shader, fed by
 * a tint uniform buffer and the raw lightmap. It also computes the brightness bonus passed to that
 * shader.
 */
package com.ralvetix.client.sky;

import com.mojang.renderpearl.api.pipeline.BindGroupLayout;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.pipeline.UniformType;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/** Renders the raw lightmap with a celestial tint. */
public final class CelestialLightmapTint {

	/**
	 * Two bindings: the tint uniform block and the raw lightmap as a combined image sampler.
	 */
	public static final BindGroupLayout INFO = BindGroupLayout.builder()
			.withUniform("CelestialTint", UniformType.UNIFORM_BUFFER)
			.withUniform("LightmapRaw", UniformType.COMBINED_IMAGE_SAMPLER)
			.build();

	public static final RenderPipeline PIPELINE = RenderPipeline.builder(RenderPipelines.GLOBALS_SNIPPET)
			.withColorTargetState(ColorTargetState.DEFAULT)
			.withLocation(Identifier.fromNamespaceAndPath("ralvetix", "pipeline/lightmap_tint"))
			.withVertexShader("core/screenquad")
			.withFragmentShader(Identifier.fromNamespaceAndPath("ralvetix", "core/lightmap_tint"))
			.withBindGroupLayout(INFO)
			.withPrimitiveTopology(PrimitiveTopology.TRIANGLES)
			.build();

	/**
	 * Fixed byte size of the CelestialTint buffer, room for five std140 vec4s.
	 */
	public static final int INFO_SIZE = 80;

	private CelestialLightmapTint() {}

	/** Extra in-shader lightmap brightness where the sky brightness exceeds the sun brightness; Ike uses a lowered
	 * sun brightness and a smaller multiplier. */
	public static float bonus(float backgroundDarkness, float vanillaSkyDarkFactor, boolean terrainSeam) {
		// The seam path lowers the threshold by .1 and uses multiplier 20. For example, background
		// .5 and factor .3 give (.5 - .2) * 20 = 6 with the seam and (.5 - .3) * 60 = 12 without.
		// The result is never negative.
		float twilight = terrainSeam ? vanillaSkyDarkFactor - .1F : vanillaSkyDarkFactor;
		return Math.max(backgroundDarkness - twilight, 0F) * (terrainSeam ? 20F : 60F);
	}
}
