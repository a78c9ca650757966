// Stand-in for Minecraft client (MappableRingBuffer), written for this project; not that program's code.
package net.minecraft.client.renderer;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import java.nio.ByteBuffer;
import java.util.function.Supplier;
public class MappableRingBuffer implements AutoCloseable {
    private final GpuBuffer[] buffers = new GpuBuffer[3];
    private int current;
    public MappableRingBuffer(Supplier<String> label, int usage, int size) {
        for (int i = 0; i < buffers.length; i++) buffers[i] = new GpuBuffer(label.get(), usage, ByteBuffer.allocateDirect(size));
    }
    public GpuBufferSlice currentBuffer() { return buffers[current].slice(); }
    public void rotate() { current = (current + 1) % buffers.length; }
    @Override public void close() { for (GpuBuffer b : buffers) b.close(); }
}
