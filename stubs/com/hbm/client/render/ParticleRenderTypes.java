// Stand-in for the HBM Nuclear Tech base mod (client renderers), written for this project; not that program's code.
package com.hbm.client.render;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
public final class ParticleRenderTypes {
    public static final Identifier ENTITY_FADE = Identifier.fromNamespaceAndPath("hbm", "core/entity_fade");
    public static final RenderPipeline LIT_TRANSLUCENT = RenderPipeline.builder(RenderPipelines.MATRICES_FOG_SNIPPET)
            .withLocation(Identifier.fromNamespaceAndPath("hbm", "pipeline/particle_lit_translucent")).withVertexShader("core/particle").withFragmentShader("core/particle").withCull(false).build();
    public static RenderType litTranslucent(Identifier texture) {
        return RenderType.create("hbm_particle_lit_translucent", RenderSetup.builder(LIT_TRANSLUCENT).withTexture("Sampler0", texture).createRenderSetup());
    }
}
