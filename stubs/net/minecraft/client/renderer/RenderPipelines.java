// Stand-in for Minecraft client (RenderPipelines), written for this project; not that program's code.
package net.minecraft.client.renderer;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import net.minecraft.client.renderer.oit.OitPipelineSet;
import net.minecraft.resources.Identifier;
public final class RenderPipelines {
    public static final RenderPipeline.Snippet GLOBALS_SNIPPET = RenderPipeline.builder().withBindGroupLayout(BindGroupLayouts.GLOBALS).buildSnippet();
    public static final RenderPipeline.Snippet MATRICES_FOG_SNIPPET = RenderPipeline.builder(GLOBALS_SNIPPET).withBindGroupLayout(BindGroupLayouts.PROJECTION).withBindGroupLayout(BindGroupLayouts.DYNAMIC_TRANSFORMS).withBindGroupLayout(BindGroupLayouts.FOG).buildSnippet();
    public static final RenderPipeline.Snippet MATRICES_FOG_LIGHT_DIR_SNIPPET = RenderPipeline.builder(MATRICES_FOG_SNIPPET).withBindGroupLayout(BindGroupLayouts.LIGHT_DIRECTIONS).buildSnippet();
    public static final RenderPipeline.Snippet LINES_SNIPPET = RenderPipeline.builder(MATRICES_FOG_SNIPPET).withVertexBinding(0, DefaultVertexFormat.POSITION_COLOR).withPrimitiveTopology(PrimitiveTopology.LINES).buildSnippet();
    public static final RenderPipeline.Snippet WEATHER_SNIPPET = RenderPipeline.builder(MATRICES_FOG_SNIPPET).withBindGroupLayout(BindGroupLayouts.SAMPLER0).withVertexBinding(0, DefaultVertexFormat.POSITION_TEX).withPrimitiveTopology(PrimitiveTopology.QUADS).buildSnippet();
    public static final RenderPipeline GUI = pipeline(MATRICES_FOG_SNIPPET, "gui");
    public static final RenderPipeline GUI_TEXTURED = pipeline(MATRICES_FOG_SNIPPET, "gui_textured");
    public static final RenderPipeline WEATHER = pipeline(WEATHER_SNIPPET, "weather");
    public static final OitPipelineSet OIT_WEATHER = new OitPipelineSet(pipeline(WEATHER_SNIPPET, "oit_weather_depth_bounds"), pipeline(WEATHER_SNIPPET, "oit_weather_transmittance"), pipeline(WEATHER_SNIPPET, "oit_weather_accumulate"));
    /**
     * These pipelines get only a location on top of their snippet and no shaders, while each of
     * Minecraft's pipelines names its own vertex and fragment shaders.
     */
    private static RenderPipeline pipeline(RenderPipeline.Snippet snippet, String name) { return RenderPipeline.builder(snippet).withLocation(Identifier.withDefaultNamespace("pipeline/" + name)).build(); }
}
