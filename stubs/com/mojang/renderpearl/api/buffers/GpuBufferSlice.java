// Stand-in for Minecraft's RenderPearl GPU API (GpuBufferSlice), written for this project; not that program's code.
package com.mojang.renderpearl.api.buffers;
import java.nio.ByteBuffer;
public record GpuBufferSlice(GpuBuffer buffer, long offset, long length) {
    public MappedView map(boolean read, boolean write) { return new MappedView(buffer.data.slice((int) offset, (int) length)); }
    public record MappedView(ByteBuffer data) implements AutoCloseable {
        @Override public void close() {}
    }
}
