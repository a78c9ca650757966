// Stand-in for Minecraft's RenderPearl GPU API (RenderPass), written for this project; not that program's code.
package com.mojang.renderpearl.api.commands;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;
import java.util.HashMap;
import java.util.Map;
public class RenderPass implements AutoCloseable {
    public final String label;
    public final GpuTextureView color, depth;
    public final Map<String, Object> uniforms = new HashMap<>();
    public RenderPipeline pipeline;
    public GpuBufferSlice vertexBuffer;
    public GpuBuffer indexBuffer;
    public IndexType indexType;
    public boolean closed;
    public RenderPass(String label, GpuTextureView color, GpuTextureView depth) { this.label = label; this.color = color; this.depth = depth; }
    public void setPipeline(RenderPipeline pipeline) { this.pipeline = pipeline; }
    public void setUniform(String name, GpuBufferSlice slice) { uniforms.put(name, slice); }
    public void setUniform(String name, GpuTextureView view, GpuSampler sampler) { uniforms.put(name, view); }
    /**
     * The slot is ignored, so only one vertex buffer is kept and each call replaces it.
     */
    public void setVertexBuffer(int slot, GpuBufferSlice slice) { vertexBuffer = slice; }
    public void setIndexBuffer(GpuBuffer buffer, IndexType type) { indexBuffer = buffer; indexType = type; }
    /**
     * Both draw methods do nothing in this stub, where the real pass issues a draw.
     */
    public void drawIndexed(int indexCount, int instances, int firstIndex, int baseVertex, int firstInstance) {}
    public void draw(int vertexCount, int instances, int firstVertex, int firstInstance) {}
    @Override public void close() { closed = true; }
    public enum IndexType { SHORT, INT }
}
