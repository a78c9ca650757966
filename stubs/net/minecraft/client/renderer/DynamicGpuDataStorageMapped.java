// Stand-in for Minecraft client (DynamicGpuDataStorageMapped), written for this project; not that program's code.
package net.minecraft.client.renderer;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
public class DynamicGpuDataStorageMapped<T extends DynamicGpuDataStorage.DynamicGpuData> implements DynamicGpuDataStorage, AutoCloseable {
    private final String label;
    private final int blockSize;
    private GpuBuffer buffer;
    private int used;
    public DynamicGpuDataStorageMapped(String label, int blockSize, int alignment, int initialCapacity) {
        this.label = label;
        this.blockSize = (blockSize + alignment - 1) / alignment * alignment;
        buffer = new GpuBuffer(label, 0, ByteBuffer.allocateDirect(this.blockSize * initialCapacity).order(ByteOrder.nativeOrder()));
    }
    public GpuBufferSlice writeData(T data) {
        if ((used + 1) * blockSize > buffer.size()) {
            ByteBuffer grown = ByteBuffer.allocateDirect((int) buffer.size() * 2).order(ByteOrder.nativeOrder());
            grown.put(buffer.data.duplicate().clear());
            buffer = new GpuBuffer(label, 0, grown.clear());
        }
        int offset = used++ * blockSize;
        data.write(buffer.data.duplicate().order(ByteOrder.nativeOrder()).position(offset).limit(offset + blockSize).slice().order(ByteOrder.nativeOrder()));
        return buffer.slice(offset, blockSize);
    }
    public void endFrame() { used = 0; }
    @Override public void close() { buffer.close(); }
}
