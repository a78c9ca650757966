// Stand-in for the HBM Nuclear Tech base mod (client renderers), written for this project; not that program's code.
package com.hbm.client.render;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import net.minecraft.client.renderer.oit.OitPipelineSet;
public final class NativeOitPipelines {
    public static OitPipelineSet create(RenderPipeline base, boolean depthWrite) { return new OitPipelineSet(base, base, base); }
}
