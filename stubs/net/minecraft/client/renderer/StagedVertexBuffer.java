// Stand-in for Minecraft client (StagedVertexBuffer), written for this project; not that program's code.
package net.minecraft.client.renderer;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.vertex.VertexFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import org.jspecify.annotations.Nullable;
public class StagedVertexBuffer implements AutoCloseable {
    private final Supplier<String> label;
    private final int capacity;
    private final Map<Draw, BufferBuilder> builders = new HashMap<>();
    private final Map<Draw, ExecuteInfo> uploaded = new HashMap<>();
    public StagedVertexBuffer(Supplier<String> label, int capacity) { this.label = label; this.capacity = capacity; }
    public Draw appendDraw(VertexFormat format, PrimitiveTopology topology) {
        Draw draw = new Draw(builders.size(), format, topology);
        builders.put(draw, new BufferBuilder(new ByteBufferBuilder(capacity), topology, format));
        return draw;
    }
    public VertexConsumer getVertexBuilder(Draw draw) { return builders.get(draw); }
    public void upload() {
        builders.forEach((draw, builder) -> {
            if (builder.vertexCount() == 0) return;
            var mesh = builder.buildOrThrow();
            GpuBuffer vertices = RenderSystem.getDevice().createBuffer(label, 0, mesh.vertexBuffer());
            var indices = RenderSystem.getSequentialBuffer(draw.topology());
            int count = mesh.drawState().indexCount();
            uploaded.put(draw, new ExecuteInfo(vertices, indices.getBuffer(count), indices.type(), 0, 0, count, draw.topology()));
        });
    }
    public @Nullable ExecuteInfo getExecuteInfo(Draw draw) { return uploaded.get(draw); }
    public void endDraw() { builders.clear(); uploaded.clear(); }
    public void endFrame() { endDraw(); }
    @Override public void close() { endDraw(); }
    public record Draw(int index, VertexFormat format, PrimitiveTopology topology) {}
    public record ExecuteInfo(GpuBuffer vertexBuffer, GpuBuffer indexBuffer, RenderPass.IndexType indexType, int firstIndex, int baseVertex, int indexCount, PrimitiveTopology topology) {}
}
