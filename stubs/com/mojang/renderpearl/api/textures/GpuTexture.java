// Stand-in for Minecraft's RenderPearl GPU API (GpuTexture), written for this project; not that program's code.
package com.mojang.renderpearl.api.textures;
import com.mojang.renderpearl.api.GpuFormat;
public class GpuTexture implements AutoCloseable {
    public final String label;
    public final GpuFormat format;
    public final int width, height;
    public boolean closed;
    public GpuTexture(String label, GpuFormat format, int width, int height) { this.label = label; this.format = format; this.width = width; this.height = height; }
    @Override public void close() { closed = true; }
}
