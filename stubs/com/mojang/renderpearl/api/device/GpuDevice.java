// Stand-in for Minecraft's RenderPearl GPU API (GpuDevice), written for this project; not that program's code.
package com.mojang.renderpearl.api.device;
import com.mojang.renderpearl.api.GpuFormat;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.commands.CommandEncoder;
import com.mojang.renderpearl.api.textures.GpuTexture;
import com.mojang.renderpearl.api.textures.GpuTextureView;
import java.nio.ByteBuffer;
import java.util.function.Supplier;
public class GpuDevice {
    /**
     * Usage, depth and mip count are ignored here, and no GPU memory is allocated.
     */
    public GpuTexture createTexture(String label, int usage, GpuFormat format, int width, int height, int depth, int mips) { return new GpuTexture(label, format, width, height); }
    public GpuTextureView createTextureView(GpuTexture texture) { return new GpuTextureView(texture); }
    public CommandEncoder createCommandEncoder() { return new CommandEncoder(); }
    public GpuBuffer createBuffer(Supplier<String> label, int usage, ByteBuffer data) { return new GpuBuffer(label.get(), usage, data); }
    public GpuBuffer createBuffer(Supplier<String> label, int usage, long size) { return new GpuBuffer(label.get(), usage, ByteBuffer.allocate((int) size)); }
}
