// Stand-in for the HBM Nuclear Tech base mod (shader pack detection), written for this project; not that program's code.
package com.hbm.api.client;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
public final class ShaderPacks {
    public static boolean active;
    public static boolean inUse() { return active; }
    public static RenderPipeline nativePipeline(RenderPipeline pipeline) { return pipeline; }
}
