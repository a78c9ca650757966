/*
 * Declares, as static constants, the render pipelines the custom sky and weather rendering uses,
 * plus the two uniform bind-group layouts some of them need. Most pipelines come from three
 * private helpers: sky for untextured geometry, texturedBuilder for textured quads and planet for
 * planet layers, while a few are spelled out in full. Static fields initialise in textual order,
 * so the layouts and blend functions sit above the pipelines that read them, and ALL sits below
 * every pipeline it lists. forEach hands the listed pipelines to a caller-supplied registrar, then
 * the three derived weather OIT passes.
 */
package com.ralvetix.client.sky;

import com.hbm.client.render.NativeOitPipelines;
import com.hbm.client.render.WorldRenderPipeline;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.renderpearl.api.pipeline.BindGroupLayout;
import com.mojang.renderpearl.api.pipeline.BlendFactor;
import com.mojang.renderpearl.api.pipeline.BlendFunction;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.CompareOp;
import com.mojang.renderpearl.api.pipeline.DepthStencilState;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.pipeline.UniformType;
import com.mojang.renderpearl.api.vertex.VertexFormat;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.oit.OitPipelineSet;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public final class SkyPipelines {
    /**
     * Uniform-buffer layout bound only by the planet pipelines; planet() reads this field during
     * class initialisation, so it must stay declared above the planet constants.
     */
    public static final BindGroupLayout PLANET_INFO = BindGroupLayout.builder()
            .withUniform("PlanetInfo", UniformType.UNIFORM_BUFFER).build();
    /**
     * Time uniform bound by SWARM, BLACK_HOLE and FLESH; none of the helper-built pipelines bind
     * it.
     */
    public static final BindGroupLayout SHADER_TIME = BindGroupLayout.builder()
            .withUniform("ShaderTime", UniformType.UNIFORM_BUFFER).build();

    private static final BlendFunction TRANSLUCENT = new BlendFunction(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
    /**
     * Blends colour the same way as TRANSLUCENT, but the alpha channel uses ONE and ZERO, so the
     * written alpha is the source alpha rather than a mix with what was already there.
     */
    private static final BlendFunction TRANSLUCENT_ALPHA_REPLACE = new BlendFunction(BlendFactor.SRC_ALPHA,
            BlendFactor.ONE_MINUS_SRC_ALPHA, BlendFactor.ONE, BlendFactor.ZERO);
    /**
     * Local name for the shared blend function; every pipeline in this class described as additive
     * uses it.
     */
    private static final BlendFunction ADDITIVE = BlendFunction.OVERLAY;

    /**
     * The only pipeline here built on the matrices-and-fog snippet. It pairs the default-namespace
     * core/sky vertex shader with this namespace's sky_disc fragment shader, and it is not passed
     * through nativeSky.
     */
    public static final RenderPipeline SKY_DISC = RenderPipeline.builder(RenderPipelines.MATRICES_FOG_SNIPPET)
            .withColorTargetState(ColorTargetState.DEFAULT)
            .withLocation(id("pipeline/sky_disc"))
            .withVertexShader(Identifier.withDefaultNamespace("core/sky"))
            .withFragmentShader(id("core/sky_disc"))
            .withVertexBinding(0, DefaultVertexFormat.POSITION)
            .withPrimitiveTopology(PrimitiveTopology.TRIANGLE_FAN).build();

    public static final RenderPipeline TEXTURED_ADDITIVE = WorldRenderPipeline.nativeSky(textured("textured_additive", ADDITIVE, true));
    public static final RenderPipeline TEXTURED_ADDITIVE_NO_CULL = WorldRenderPipeline.nativeSky(textured("textured_additive_no_cull", ADDITIVE, false));
    /**
     * Not a separate pipeline: it is the same object as TEXTURED_ADDITIVE, so ALL does not list
     * it.
     */
    public static final RenderPipeline TEXTURED_ADDITIVE_ALPHA = TEXTURED_ADDITIVE;
    public static final RenderPipeline TEXTURED_TRANSLUCENT = WorldRenderPipeline.nativeSky(textured("textured_translucent", TRANSLUCENT, true));
    public static final RenderPipeline TEXTURED_OPAQUE = WorldRenderPipeline.nativeSky(textured("textured_opaque", null, true));
    public static final RenderPipeline FLAT_ADDITIVE = WorldRenderPipeline.nativeSky(sky("flat_additive", DefaultVertexFormat.POSITION, PrimitiveTopology.QUADS, ADDITIVE, true).build());
    /**
     * Differs from FLAT_ADDITIVE only in depth state: the test passes when incoming depth is
     * greater than or equal to the stored value, and the true flag turns depth writes on.
     */
    public static final RenderPipeline FLAT_ADDITIVE_DEPTH_WRITE = WorldRenderPipeline.nativeSky(sky("flat_additive_depth_write", DefaultVertexFormat.POSITION, PrimitiveTopology.QUADS, ADDITIVE, true)
            .withDepthStencilState(new DepthStencilState(CompareOp.GREATER_THAN_OR_EQUAL, true)).build());
    /**
     * COLORED is the define paired with POSITION_COLOR vertices. Each POSITION_COLOR pipeline
     * built by sky() sets it, and the POSITION ones do not; POINTS_ADDITIVE sets POINTS instead.
     */
    public static final RenderPipeline COLORED_TRANSLUCENT_NO_CULL = WorldRenderPipeline.nativeSky(sky("colored_translucent_no_cull", DefaultVertexFormat.POSITION_COLOR, PrimitiveTopology.QUADS, TRANSLUCENT_ALPHA_REPLACE, false)
            .withShaderDefine("COLORED").build());
    /**
     * Matches the POSITION_COLOR triangle-fan meshes drawn by SkyProviderLaytheSunset.
     */
    public static final RenderPipeline SUNSET_ADDITIVE = WorldRenderPipeline.nativeSky(sky("sunset_additive", DefaultVertexFormat.POSITION_COLOR, PrimitiveTopology.TRIANGLE_FAN, ADDITIVE, true)
            .withShaderDefine("COLORED").build());
    public static final RenderPipeline BEAM_ADDITIVE = WorldRenderPipeline.nativeSky(sky("beam_additive", DefaultVertexFormat.POSITION_COLOR, PrimitiveTopology.QUADS, ADDITIVE, false)
            .withShaderDefine("COLORED").build());
    /**
     * Opaque textured pipeline (default colour target) that also tests and writes depth. It uses
     * texturedBuilder because the depth state must be added before build().
     */
    public static final RenderPipeline RAILGUN_BODY = WorldRenderPipeline.nativeSky(texturedBuilder("railgun_body", null, true)
            .withDepthStencilState(new DepthStencilState(CompareOp.GREATER_THAN_OR_EQUAL, true)).build());
    public static final RenderPipeline SATELLITE_ORBIT_LINE = WorldRenderPipeline.nativeSky(sky("satellite_orbit_line", DefaultVertexFormat.POSITION_COLOR, PrimitiveTopology.DEBUG_LINE_STRIP, ADDITIVE, false)
            .withShaderDefine("COLORED").build());
    public static final RenderPipeline POINTS_ADDITIVE = WorldRenderPipeline.nativeSky(sky("points_additive", DefaultVertexFormat.POSITION, PrimitiveTopology.POINTS, ADDITIVE, true)
            .withShaderDefine("POINTS").build());

    /**
     * SWARM, BLACK_HOLE and FLESH are written out in full because they bind SHADER_TIME and use
     * their own shaders. SWARM tests depth without writing it, and it draws untextured points.
     */
    public static final RenderPipeline SWARM = WorldRenderPipeline.nativeSky(RenderPipeline.builder(RenderPipelines.GLOBALS_SNIPPET)
            .withBindGroupLayout(BindGroupLayouts.PROJECTION)
            .withBindGroupLayout(BindGroupLayouts.DYNAMIC_TRANSFORMS)
            .withBindGroupLayout(SHADER_TIME)
            .withLocation(id("pipeline/sky_swarm"))
            .withVertexShader(id("core/swarm"))
            .withFragmentShader(id("core/swarm"))
            .withColorTargetState(new ColorTargetState(TRANSLUCENT))
            .withDepthStencilState(new DepthStencilState(CompareOp.GREATER_THAN_OR_EQUAL, false))
            .withVertexBinding(0, DefaultVertexFormat.POSITION)
            .withPrimitiveTopology(PrimitiveTopology.POINTS).build());
    /**
     * Reuses the core/planet vertex shader, but unlike planet() it binds SHADER_TIME and a sampler
     * instead of PLANET_INFO. It blends with premultiplied alpha.
     */
    public static final RenderPipeline BLACK_HOLE = WorldRenderPipeline.nativeSky(RenderPipeline.builder(RenderPipelines.GLOBALS_SNIPPET)
            .withBindGroupLayout(BindGroupLayouts.PROJECTION)
            .withBindGroupLayout(BindGroupLayouts.DYNAMIC_TRANSFORMS)
            .withBindGroupLayout(SHADER_TIME)
            .withBindGroupLayout(BindGroupLayouts.SAMPLER0)
            .withLocation(id("pipeline/sky_black_hole"))
            .withVertexShader(id("core/planet"))
            .withFragmentShader(id("core/blackhole"))
            .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT_PREMULTIPLIED_ALPHA))
            .withVertexBinding(0, DefaultVertexFormat.POSITION_TEX)
            .withPrimitiveTopology(PrimitiveTopology.QUADS).build());
    /**
     * Textured and translucent, with culling turned off so that both faces of each quad are drawn.
     */
    public static final RenderPipeline FLESH = WorldRenderPipeline.nativeSky(RenderPipeline.builder(RenderPipelines.GLOBALS_SNIPPET)
            .withBindGroupLayout(BindGroupLayouts.PROJECTION)
            .withBindGroupLayout(BindGroupLayouts.DYNAMIC_TRANSFORMS)
            .withBindGroupLayout(SHADER_TIME)
            .withBindGroupLayout(BindGroupLayouts.SAMPLER0)
            .withLocation(id("pipeline/sky_flesh"))
            .withVertexShader(id("core/flesh"))
            .withFragmentShader(id("core/flesh"))
            .withColorTargetState(new ColorTargetState(TRANSLUCENT))
            .withCull(false)
            .withVertexBinding(0, DefaultVertexFormat.POSITION_TEX)
            .withPrimitiveTopology(PrimitiveTopology.QUADS).build());

    /**
     * For planet layers the shader name picks both the location and the fragment shader. The
     * translucent layers get a one-sampler layout, the additive ones get two samplers, and NUKE
     * gets none.
     */
    public static final RenderPipeline ATMOSPHERE = planet("atmosphere", TRANSLUCENT_ALPHA_REPLACE, BindGroupLayouts.SAMPLER0);
    public static final RenderPipeline CRESCENT = planet("crescent", TRANSLUCENT_ALPHA_REPLACE, BindGroupLayouts.SAMPLER0);
    public static final RenderPipeline ATMOSPHERE_EMISSIVE = planet("atmosphere_emissive", ADDITIVE, BindGroupLayouts.SAMPLER0_SAMPLER1);
    public static final RenderPipeline NIGHT_LIGHTS = planet("nightlights", ADDITIVE, BindGroupLayouts.SAMPLER0_SAMPLER1);
    public static final RenderPipeline LIGHTNING = planet("lightning", ADDITIVE, BindGroupLayouts.SAMPLER0_SAMPLER1);
    public static final RenderPipeline NUKE = planet("nuke", ADDITIVE, null);

    /**
     * Keeps everything from the weather snippet except the fragment shader. Unlike the sky
     * pipelines, it is not wrapped by nativeSky.
     */
    public static final RenderPipeline WEATHER_TINTED = RenderPipeline.builder(net.minecraft.client.renderer.RenderPipelines.WEATHER_SNIPPET)
            .withLocation(id("pipeline/weather_tinted_depth_write"))
            .withFragmentShader(id("core/weather_tinted"))
            .build();
    /**
     * Order-independent-transparency passes derived from WEATHER_TINTED. They are not in ALL, so
     * forEach registers its three pipelines separately.
     */
    public static final OitPipelineSet WEATHER_TINTED_OIT = NativeOitPipelines.create(WEATHER_TINTED, false);

    /**
     * Must stay below every pipeline it lists, because a constant declared later would still be
     * null here and List.of throws on null elements. TEXTURED_ADDITIVE_ALPHA is covered by its
     * TEXTURED_ADDITIVE entry.
     */
    private static final List<RenderPipeline> ALL = List.of(SKY_DISC,
            TEXTURED_ADDITIVE, FLAT_ADDITIVE, TEXTURED_ADDITIVE_NO_CULL,
            TEXTURED_TRANSLUCENT, TEXTURED_OPAQUE, FLAT_ADDITIVE_DEPTH_WRITE, COLORED_TRANSLUCENT_NO_CULL,
            SUNSET_ADDITIVE, BEAM_ADDITIVE, RAILGUN_BODY, SATELLITE_ORBIT_LINE, POINTS_ADDITIVE,
            SWARM, BLACK_HOLE, FLESH,
            ATMOSPHERE, CRESCENT, ATMOSPHERE_EMISSIVE, NIGHT_LIGHTS, LIGHTNING, NUKE, WEATHER_TINTED);

    /**
     * Holder of constants only; the class is never instantiated.
     */
    private SkyPipelines() {}

    /**
     * Passes ALL in list order, then the depth-bounds, transmittance and accumulate passes of
     * WEATHER_TINTED_OIT. That makes 26 registrar calls, and a registrar that collects them sees
     * that order.
     */
    public static void forEach(Consumer<RenderPipeline> registrar) {
        ALL.forEach(registrar);
        registrar.accept(WEATHER_TINTED_OIT.depthBoundsPipeline());
        registrar.accept(WEATHER_TINTED_OIT.transmittancePipeline());
        registrar.accept(WEATHER_TINTED_OIT.accumulatePipeline());
    }

    /**
     * All of this class's pipeline locations and shaders live in the "ralvetix" namespace.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("ralvetix", path);
    }

    /**
     * Returns the builder unbuilt so callers can add a shader define or depth state before
     * build(). Every result shares the ralvetix core/sky vertex and fragment shaders, and only the
     * location follows name; for example, sky("beam_additive", ...) is located at
     * ralvetix:pipeline/sky_beam_additive.
     */
    private static RenderPipeline.Builder sky(String name, VertexFormat format, PrimitiveTopology topology, BlendFunction blend, boolean cull) {
        return RenderPipeline.builder(RenderPipelines.GLOBALS_SNIPPET)
                .withBindGroupLayout(BindGroupLayouts.PROJECTION)
                .withBindGroupLayout(BindGroupLayouts.DYNAMIC_TRANSFORMS)
                .withLocation(id("pipeline/sky_" + name))
                .withVertexShader(id("core/sky"))
                .withFragmentShader(id("core/sky"))
                .withColorTargetState(new ColorTargetState(blend))
                .withCull(cull)
                .withVertexBinding(0, format)
                .withPrimitiveTopology(topology);
    }

    /**
     * For textured pipelines that need nothing beyond texturedBuilder's own settings.
     */
    private static RenderPipeline textured(String name, @Nullable BlendFunction blend, boolean cull) {
        return texturedBuilder(name, blend, cull).build();
    }

    /**
     * Like sky(), but with a sampler layout, POSITION_TEX vertices, quads and the TEXTURED define.
     * The colour target is set after the chain because it depends on whether blend is null.
     */
    private static RenderPipeline.Builder texturedBuilder(String name, @Nullable BlendFunction blend, boolean cull) {
        RenderPipeline.Builder builder = RenderPipeline.builder(RenderPipelines.GLOBALS_SNIPPET)
                .withBindGroupLayout(BindGroupLayouts.PROJECTION)
                .withBindGroupLayout(BindGroupLayouts.DYNAMIC_TRANSFORMS)
                .withBindGroupLayout(BindGroupLayouts.SAMPLER0)
                .withLocation(id("pipeline/sky_" + name))
                .withVertexShader(id("core/sky"))
                .withFragmentShader(id("core/sky"))
                .withShaderDefine("TEXTURED")
                .withCull(cull)
                .withVertexBinding(0, DefaultVertexFormat.POSITION_TEX)
                .withPrimitiveTopology(PrimitiveTopology.QUADS);
        // no blend function means the default colour target
        builder.withColorTargetState(blend == null ? ColorTargetState.DEFAULT : new ColorTargetState(blend));
        return builder;
    }

    /**
     * Every planet layer shares the core/planet vertex shader and takes its fragment shader and
     * location from shader. For example, planet("nightlights", ...) uses
     * ralvetix:core/nightlights, located at ralvetix:pipeline/sky_nightlights.
     */
    private static RenderPipeline planet(String shader, BlendFunction blend, @Nullable BindGroupLayout samplers) {
        RenderPipeline.Builder builder = RenderPipeline.builder(RenderPipelines.GLOBALS_SNIPPET)
                .withBindGroupLayout(BindGroupLayouts.PROJECTION)
                .withBindGroupLayout(BindGroupLayouts.DYNAMIC_TRANSFORMS)
                .withBindGroupLayout(PLANET_INFO)
                .withLocation(id("pipeline/sky_" + shader))
                .withVertexShader(id("core/planet"))
                .withFragmentShader(id("core/" + shader))
                .withColorTargetState(new ColorTargetState(blend))
                .withVertexBinding(0, DefaultVertexFormat.POSITION_TEX)
                .withPrimitiveTopology(PrimitiveTopology.QUADS);
        // When given, the sampler layout is added after PLANET_INFO. NUKE passes null and so binds
        // no sampler layout.
        if (samplers != null) {
            builder.withBindGroupLayout(samplers);
        }
        // Unlike sky() and texturedBuilder, this helper applies nativeSky itself, so the planet
        // constants take its result directly.
        return WorldRenderPipeline.nativeSky(builder.build());
    }
}
