// Stand-in for Minecraft's RenderPearl GPU API (GpuTextureView), written for this project; not that program's code.
package com.mojang.renderpearl.api.textures;
public class GpuTextureView implements AutoCloseable {
    private final GpuTexture texture;
    public boolean closed;
    public GpuTextureView(GpuTexture texture) { this.texture = texture; }
    public GpuTexture texture() { return texture; }
    @Override public void close() { closed = true; }
}
