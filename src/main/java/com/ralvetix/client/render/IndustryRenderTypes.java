/*
 * Builds the render pipeline for the hydroponic lamp and hands out one RenderType per texture on
 * top of it. The pipeline is a static constant. The per-texture RenderTypes are created on first
 * request and then cached. forEach is the hook that passes the pipeline to a caller-supplied
 * registrar.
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

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;

/** Industry BER / Flywheel-visual render types. */
public final class IndustryRenderTypes {

    private IndustryRenderTypes() {}

    /**
     * Uses the entity vertex shader with the shared fade fragment shader, an alpha cutout
     * threshold of 0.1 and EMISSIVE and NO_OVERLAY defines, and draws entity-format quads. Culling
     * is off, so both faces of each quad are drawn. The depth state keeps DEFAULT's depth test and
     * passes false as its second argument.
     */
    public static final RenderPipeline LAMP_PIPELINE = WorldRenderPipeline.of(
            RenderPipeline.builder(RenderPipelines.MATRICES_FOG_LIGHT_DIR_SNIPPET)
                    .withLocation(Identifier.fromNamespaceAndPath("ralvetix", "pipeline/hydroponic_lamp"))
                    .withVertexShader("core/entity")
                    .withFragmentShader(ParticleRenderTypes.ENTITY_FADE)
                    .withShaderDefine("ALPHA_CUTOUT", 0.1f)
                    .withShaderDefine("EMISSIVE")
                    .withShaderDefine("NO_OVERLAY")
                    .withBindGroupLayout(BindGroupLayouts.SAMPLER0)
                    .withColorTargetState(new ColorTargetState(BlendFunction.LIGHTNING))
                    .withVertexBinding(0, DefaultVertexFormat.ENTITY)
                    .withPrimitiveTopology(PrimitiveTopology.QUADS)
                    .withDepthStencilState(new DepthStencilState(DepthStencilState.DEFAULT.depthTest(), false))
                    .withCull(false));

    /**
     * Util.memoize keys the cache by texture, so each distinct Identifier builds its RenderType
     * once and later calls return the same instance. Every entry shares the name
     * "ralvetix_hydroponic_lamp" and differs only in what is bound to Sampler0.
     */
    private static final Function<Identifier, RenderType> LAMP = Util.memoize(texture ->
            RenderType.create("ralvetix_hydroponic_lamp",
                    RenderSetup.builder(LAMP_PIPELINE).withTexture("Sampler0", texture).createRenderSetup()));

    /** Emissive, additive-glow RenderType for the hydroponic lamp meshes; depth-tested without depth writes. */
    public static RenderType lamp(Identifier texture) { return LAMP.apply(texture); }

    /**
     * Only LAMP_PIPELINE is handed over, so any further pipeline added to this class needs its own
     * accept call here.
     */
    public static void forEach(Consumer<RenderPipeline> registrar) {
        registrar.accept(LAMP_PIPELINE);
    }
}
