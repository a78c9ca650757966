// Stand-in for Minecraft's Blaze3D rendering library (BufferBuilder), written for this project; not that program's code.
package com.mojang.blaze3d.vertex;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.vertex.VertexFormat;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
public class BufferBuilder implements VertexConsumer {
    private final PrimitiveTopology topology;
    private final VertexFormat format;
    private final List<float[]> vertices = new ArrayList<>();
    private float[] current;
    /**
     * The ByteBufferBuilder argument is ignored and vertices are kept in a list, whereas
     * Minecraft's BufferBuilder writes each vertex straight into that builder's memory.
     */
    public BufferBuilder(ByteBufferBuilder bytes, PrimitiveTopology topology, VertexFormat format) { this.topology = topology; this.format = format; }
    public int vertexCount() { return vertices.size(); }
    @Override public VertexConsumer addVertex(float x, float y, float z) { current = new float[] {x, y, z, 1, 1, 1, 1, 0, 0}; vertices.add(current); return this; }
    @Override public VertexConsumer setColor(float r, float g, float b, float a) { current[3] = r; current[4] = g; current[5] = b; current[6] = a; return this; }
    @Override public VertexConsumer setUv(float u, float v) { current[7] = u; current[8] = v; return this; }
    public MeshData buildOrThrow() {
        if (vertices.isEmpty()) throw new IllegalStateException("BufferBuilder was empty");
        ByteBuffer data = ByteBuffer.allocateDirect(vertices.size() * format.getVertexSize()).order(ByteOrder.nativeOrder());
        for (float[] v : vertices) {
            data.position(data.position() / format.getVertexSize() * format.getVertexSize()).putFloat(v[0]).putFloat(v[1]).putFloat(v[2]);
            if (format.name().contains("color")) data.putInt((int) (v[6] * 255) << 24 | (int) (v[5] * 255) << 16 | (int) (v[4] * 255) << 8 | (int) (v[3] * 255));
            if (format.name().contains("tex")) data.putFloat(v[7]).putFloat(v[8]);
            data.position((data.position() + format.getVertexSize() - 1) / format.getVertexSize() * format.getVertexSize());
        }
        data.flip();
        int n = vertices.size();
        int indices = switch (topology) { case QUADS -> n / 4 * 6; case TRIANGLE_FAN -> Math.max(n - 2, 0) * 3; default -> n; };
        return new MeshData(data, new MeshData.DrawState(format, n, indices, topology));
    }
    public record MeshData(ByteBuffer vertexBuffer, DrawState drawState) implements AutoCloseable {
        public record DrawState(VertexFormat format, int vertexCount, int indexCount, PrimitiveTopology topology) {}
        @Override public void close() {}
    }
}
