// Stand-in for the HBM Nuclear Tech base mod (client renderers), written for this project; not that program's code.
package com.hbm.client.render;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
public final class FlatCutout {
    private static RenderPipeline pipeline(String name, boolean cull) {
        return RenderPipeline.builder(RenderPipelines.MATRICES_FOG_SNIPPET).withLocation(Identifier.fromNamespaceAndPath("hbm", "pipeline/" + name))
                .withVertexShader("core/entity").withFragmentShader("core/entity").withShaderDefine("ALPHA_CUTOUT", 0.1F).withCull(cull).build();
    }
    public static final RenderPipeline CULLED = pipeline("flat_cutout_culled", true), NO_CULL = pipeline("flat_cutout", false);
    public static RenderType of(Identifier texture) { return RenderType.create("hbm_flat_cutout", RenderSetup.builder(NO_CULL).withTexture("Sampler0", texture).createRenderSetup()); }
    public static RenderType culled(Identifier texture) { return RenderType.create("hbm_flat_cutout_culled", RenderSetup.builder(CULLED).withTexture("Sampler0", texture).createRenderSetup()); }
}
