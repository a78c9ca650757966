// Stand-in for Minecraft's Blaze3D rendering library (RenderTarget), written for this project; not that program's code.
package com.mojang.blaze3d.pipeline;
import com.mojang.renderpearl.api.textures.GpuTextureView;
public class RenderTarget {
    private final GpuTextureView color, depth;
    public RenderTarget(GpuTextureView color, GpuTextureView depth) { this.color = color; this.depth = depth; }
    public GpuTextureView getColorTextureView() { return color; }
    public GpuTextureView getDepthTextureView() { return depth; }
}
