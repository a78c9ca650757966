// Stand-in for the HBM Nuclear Tech base mod (client renderers), written for this project; not that program's code.
package com.hbm.client.render;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
public final class WorldRenderPipeline {
    public static final List<RenderPipeline> NATIVE_SKY = new ArrayList<>();
    public static final RenderPipeline ONE_SIDED_CUTOUT = RenderPipeline.builder(RenderPipelines.MATRICES_FOG_SNIPPET)
            .withLocation(Identifier.fromNamespaceAndPath("hbm", "pipeline/one_sided_cutout")).withVertexShader("core/entity").withFragmentShader("core/entity").withShaderDefine("ALPHA_CUTOUT", 0.1F).build();
    public static RenderPipeline of(RenderPipeline.Builder builder) { return builder.build(); }
    public static RenderPipeline nativeSky(RenderPipeline pipeline) { NATIVE_SKY.add(pipeline); return pipeline; }
    public static RenderType oneSidedCutout(Identifier texture) {
        return RenderType.create("hbm_one_sided_cutout", RenderSetup.builder(ONE_SIDED_CUTOUT).withTexture("Sampler0", texture).createRenderSetup());
    }
}
