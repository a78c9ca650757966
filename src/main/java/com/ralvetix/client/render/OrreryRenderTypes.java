/*
 * Defines two additive-blend pipelines for the orrery. The first is a cube pipeline for textured
 * entity quads. Unlike the hydroponic lamp, it uses the fog-only snippet, adds
 * NO_CARDINAL_LIGHTING, keeps the full DEFAULT depth state and turns culling on. The second is a
 * lines pipeline that changes only the location and blend of the stock lines snippet. Cube
 * RenderTypes are cached per texture, while the lines RenderType is one shared constant. forEach
 * passes both pipelines to a registrar.
 */
package com.ralvetix.client.render;

import com.hbm.client.render.ParticleRenderTypes;
import com.hbm.client.render.WorldRenderPipeline;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.renderpearl.api.pipeline.BlendFunction;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.DepthStencilState;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;

/**
 * Orrery render types: a cube pipeline and a lines pipeline in the ralvetix namespace.
 */
public final class OrreryRenderTypes {

    private OrreryRenderTypes() {}

    /** Emissive, alpha-cutout, culled cube-model pipeline with additive blending. */
    public static final RenderPipeline CUBE_PIPELINE = WorldRenderPipeline.of(
            RenderPipeline.builder(RenderPipelines.MATRICES_FOG_SNIPPET)
                    .withLocation(id("pipeline/orrery_cube"))
                    .withVertexShader("core/entity")
                    .withFragmentShader(ParticleRenderTypes.ENTITY_FADE)
                    .withShaderDefine("EMISSIVE")
                    .withShaderDefine("NO_OVERLAY")
                    .withShaderDefine("NO_CARDINAL_LIGHTING")
                    .withShaderDefine("ALPHA_CUTOUT", 0.1f)
                    .withBindGroupLayout(BindGroupLayouts.SAMPLER0)
                    .withColorTargetState(new ColorTargetState(BlendFunction.LIGHTNING))
                    .withVertexBinding(0, DefaultVertexFormat.ENTITY)
                    .withPrimitiveTopology(PrimitiveTopology.QUADS)
                    .withDepthStencilState(DepthStencilState.DEFAULT)
                    .withCull(true));

    /** Line pipeline with additive blending. */
    public static final RenderPipeline LINES_PIPELINE = WorldRenderPipeline.of(
            RenderPipeline.builder(RenderPipelines.LINES_SNIPPET)
                    .withLocation(id("pipeline/orrery_lines"))
                    .withColorTargetState(new ColorTargetState(BlendFunction.LIGHTNING)));

    /**
     * One RenderType per distinct texture, built on first use and returned again on later calls.
     * All entries share the name "ralvetix_orrery_cube" and differ only in the Sampler0 binding.
     */
    private static final Function<Identifier, RenderType> CUBE = Util.memoize(tex ->
            RenderType.create("ralvetix_orrery_cube",
                    RenderSetup.builder(CUBE_PIPELINE).withTexture("Sampler0", tex).createRenderSetup()));

    /**
     * Created once at class initialisation with no texture binding, since the lines pipeline
     * samples none.
     */
    public static final RenderType LINES = RenderType.create("ralvetix_orrery_lines",
            RenderSetup.builder(LINES_PIPELINE).createRenderSetup());

    /** Cube RenderType for the given texture. */
    public static RenderType cube(Identifier texture) { return CUBE.apply(texture); }

    /** Passes each orrery pipeline to the registrar. */
    public static void forEach(Consumer<RenderPipeline> registrar) {
        // Passes the cube pipeline first, then the lines pipeline. A new pipeline must be added to
        // this list, or the registrar never receives it.
        List.of(CUBE_PIPELINE, LINES_PIPELINE).forEach(registrar);
    }

    /**
     * Puts every path in the "ralvetix" namespace, so both pipeline locations share it.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("ralvetix", path);
    }
}
