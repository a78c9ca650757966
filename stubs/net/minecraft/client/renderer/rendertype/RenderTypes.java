// Stand-in for Minecraft client (RenderTypes), written for this project; not that program's code.
package net.minecraft.client.renderer.rendertype;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
public final class RenderTypes {
    private static final RenderPipeline ENTITY_CUTOUT = entity("entity_cutout", false), ENTITY_CUTOUT_CULL = entity("entity_cutout_cull", true);
    private static final Map<String, RenderType> TYPES = new HashMap<>();
    private static RenderPipeline entity(String name, boolean cull) {
        return RenderPipeline.builder(RenderPipelines.MATRICES_FOG_LIGHT_DIR_SNIPPET).withLocation(Identifier.withDefaultNamespace("pipeline/" + name)).withBindGroupLayout(BindGroupLayouts.SAMPLER0)
                .withVertexShader("core/entity").withFragmentShader("core/entity").withShaderDefine("ALPHA_CUTOUT", 0.1F).withVertexBinding(0, DefaultVertexFormat.ENTITY).withPrimitiveTopology(PrimitiveTopology.QUADS).withCull(cull).build();
    }
    private static RenderType get(String name, RenderPipeline pipeline, Identifier texture) {
        return TYPES.computeIfAbsent(name + texture, k -> RenderType.create(name, RenderSetup.builder(pipeline).withTexture("Sampler0", texture).createRenderSetup()));
    }
    public static RenderType entityCutout(Identifier texture) { return get("entity_cutout", ENTITY_CUTOUT, texture); }
    public static RenderType entityCutoutCull(Identifier texture) { return get("entity_cutout_cull", ENTITY_CUTOUT_CULL, texture); }
}
