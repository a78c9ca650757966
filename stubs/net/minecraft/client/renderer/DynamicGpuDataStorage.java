// Stand-in for Minecraft client (DynamicGpuDataStorage), written for this project; not that program's code.
package net.minecraft.client.renderer;
import java.nio.ByteBuffer;
public interface DynamicGpuDataStorage {
    interface DynamicGpuData {
        void write(ByteBuffer buffer);
    }
}
