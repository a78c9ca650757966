/*
 * Turns a queued Stardar map frame into pixels: the state's draws go in order into a SkyDraws
 * owned by this renderer, which is then flushed into the renderer's texture. The static draw
 * method is the shared entry point that places each Textured or Colored draw in a pose's x-y
 * plane, and it works with any SkyDraws passed to it. Two masked planet pipelines are built here
 * and handed out through forEachPipeline for registration.
 */
package com.ralvetix.client.gui;

import com.ralvetix.client.sky.SkyDraws;
import com.ralvetix.client.sky.SkyPipelines;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.mojang.renderpearl.api.pipeline.BlendFunction;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;

/**
 * Renders the Stardar map preview through a shared {@link SkyDraws}.
 */
public final class StardarMapRenderer extends PictureInPictureRenderer<StardarMapRenderState> {

    /**
     * Both use the planet vertex shader with the BODY_MASK define and overlay blending over
     * textured quads.
     */
    public static final RenderPipeline ATMOSPHERE_EMISSIVE_MASKED = masked("atmosphere_emissive");
    public static final RenderPipeline NIGHT_LIGHTS_MASKED = masked("nightlights");

    private final SkyDraws draws = new SkyDraws();

    /**
     * Passes each of the two masked pipelines to the registrar.
     */
    public static void forEachPipeline(Consumer<RenderPipeline> registrar) {
        List.of(ATMOSPHERE_EMISSIVE_MASKED, NIGHT_LIGHTS_MASKED).forEach(registrar);
    }

    /**
     * The shader name picks both the fragment shader and the pipeline location: "nightlights"
     * gives pipeline/stardar_nightlights and core/nightlights.
     */
    private static RenderPipeline masked(String shader) {
        return RenderPipeline.builder(RenderPipelines.GLOBALS_SNIPPET)
                .withBindGroupLayout(BindGroupLayouts.PROJECTION)
                .withBindGroupLayout(BindGroupLayouts.DYNAMIC_TRANSFORMS)
                .withBindGroupLayout(SkyPipelines.PLANET_INFO)
                .withLocation(id("pipeline/stardar_" + shader))
                .withVertexShader(id("core/planet"))
                .withFragmentShader(id("core/" + shader))
                .withShaderDefine("BODY_MASK")
                .withColorTargetState(new ColorTargetState(BlendFunction.OVERLAY))
                .withVertexBinding(0, DefaultVertexFormat.POSITION_TEX)
                .withPrimitiveTopology(PrimitiveTopology.QUADS)
                .withBindGroupLayout(BindGroupLayouts.SAMPLER0_SAMPLER1_SAMPLER2).build();
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("ralvetix", path);
    }

    @Override
    public Class<StardarMapRenderState> getRenderStateClass() {
        return StardarMapRenderState.class;
    }

    @Override
    protected String getTextureLabel() {
        return "Stardar map";
    }

    @Override
    protected float getTranslateY(int height, int guiScale) {
        // No vertical shift; the only offset is the horizontal one in renderToTexture.
        return 0f;
    }

    @Override
    protected void renderToTexture(StardarMapRenderState state, PoseStack pose, SubmitNodeCollector collector) {
        // Shifts all draws left by half the map width, so a map 200 wide moves by 100.
        pose.translate(-(state.x1() - state.x0()) / 2f, 0f, 0f);
        for (StardarMapRenderState.Draw draw : state.draws()) draw(draws, draw, pose);
        // Flush runs only after every draw is queued and writes into this renderer's colour and
        // depth views. endFrame then closes the frame in the reused SkyDraws.
        draws.flush(textureView, depthTextureView);
        draws.endFrame();
    }

    /** Queues one map draw in the pose's x-y plane; the sky lays the same draws on its dome. */
    public static void draw(SkyDraws draws, StardarMapRenderState.Draw draw, PoseStack pose) {
        // The switch needs no default because Draw is sealed to these two record types.
        switch (draw) {
            case StardarMapRenderState.Textured quad -> textured(draws, quad, pose);
            case StardarMapRenderState.Colored quads -> colored(draws, quads, pose);
        }
    }

    private static void textured(SkyDraws draws, StardarMapRenderState.Textured quad, PoseStack pose) {
        pose.pushPose();
        // Rotates about the pivot: move the pivot to the origin, rotate about z in degrees, then
        // move back. A zero angle skips all three steps.
        if (quad.angle() != 0f) {
            pose.translate(quad.pivotX(), quad.pivotY(), 0f);
            pose.rotate(Axis.ZP.rotationDegrees(quad.angle()));
            pose.translate(-quad.pivotX(), -quad.pivotY(), 0f);
        }
        VertexConsumer buffer = draws.draw(quad.pipeline(), pose, quad.r(), quad.g(), quad.b(), quad.a(), quad.texture(), quad.texture1(), quad.texture2(), quad.planet(), 0f);
        // Corners go around the quad starting at x0,y1, each paired with its matching u and v
        // corner.
        buffer.addVertex(quad.x0(), quad.y1(), 0).setUv(quad.u0(), quad.v1());
        buffer.addVertex(quad.x1(), quad.y1(), 0).setUv(quad.u1(), quad.v1());
        buffer.addVertex(quad.x1(), quad.y0(), 0).setUv(quad.u1(), quad.v0());
        buffer.addVertex(quad.x0(), quad.y0(), 0).setUv(quad.u0(), quad.v0());
        pose.popPose();
    }

    private static void colored(SkyDraws draws, StardarMapRenderState.Colored quads, PoseStack pose) {
        // Passes white and a null texture, since colour comes from each vertex.
        VertexConsumer buffer = draws.draw(SkyPipelines.COLORED_TRANSLUCENT_NO_CULL, pose, 1f, 1f, 1f, 1f, null);
        float[] v = quads.vertices();
        // Six floats per vertex. The array length must be a multiple of 6, or the last group reads
        // past the end.
        for (int i = 0; i < v.length; i += 6) {
            buffer.addVertex(v[i], v[i + 1], 0).setColor(v[i + 2], v[i + 3], v[i + 4], v[i + 5]);
        }
    }

    @Override
    public void close() {
        super.close();
        // Releases the shared SkyDraws after the base renderer closes.
        draws.close();
    }
}
