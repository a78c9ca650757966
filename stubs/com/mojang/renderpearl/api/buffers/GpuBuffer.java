// Stand-in for Minecraft's RenderPearl GPU API (GpuBuffer), written for this project; not that program's code.
package com.mojang.renderpearl.api.buffers;
import java.nio.ByteBuffer;
public class GpuBuffer implements AutoCloseable {
    public final String label;
    public final int usage;
    public final ByteBuffer data;
    public boolean closed;
    public GpuBuffer(String label, int usage, ByteBuffer data) { this.label = label; this.usage = usage; this.data = data; }
    public long size() { return data.capacity(); }
    public GpuBufferSlice slice() { return new GpuBufferSlice(this, 0, size()); }
    public GpuBufferSlice slice(long offset, long length) { return new GpuBufferSlice(this, offset, length); }
    @Override public void close() { closed = true; }
}
