// Stand-in for the HBM Nuclear Tech base mod (Flywheel visuals), written for this project; not that program's code.
package com.hbm.client.render.flywheel;
import com.hbm.render.loader.GroupObject;
import com.hbm.render.loader.HFRWavefrontObject;
import dev.engine_room.flywheel.api.model.Mesh;
public final class PackedQuadMesh implements Mesh {
    public static final int STRIDE = 8;
    public final float[] data;
    public final int[] colors;
    public final int[] lights;
    public PackedQuadMesh(float[] data, int[] colors, int[] lights) { this.data = data; this.colors = colors; this.lights = lights; }
    public static PackedQuadMesh of(float[] data, int[] colors, int[] lights) { return new PackedQuadMesh(data, colors, lights); }
    public static PackedQuadMesh of(HFRWavefrontObject mesh, int part) { return part < 0 ? new PackedQuadMesh(new float[0], null, null) : of(mesh.groups[part]); }
    public static PackedQuadMesh of(GroupObject group) {
        Builder b = builder(group.faces.size());
        for (float[][] face : group.faces) for (int i = 0; i < 4; i++) { float[] v = face[Math.min(i, face.length - 1)]; b.vertex(v[0], v[1], v[2], v[3], v[4], -1); }
        return b.build();
    }
    public int vertexCount() { return data.length / STRIDE; }
    public float[] bounds() {
        float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < data.length; i += STRIDE) for (int k = 0; k < 3; k++) { b[k] = Math.min(b[k], data[i + k]); b[k + 3] = Math.max(b[k + 3], data[i + k]); }
        return b;
    }
    public static Builder builder(int quads) { return new Builder(quads); }
    public static final class Builder {
        private final float[] data;
        private final int[] colors;
        private int n;
        Builder(int quads) { data = new float[quads * 4 * STRIDE]; colors = new int[quads * 4]; }
        public Builder vertex(double x, double y, double z, int color) { return vertex(x, y, z, 0, 0, color); }
        public Builder vertex(double x, double y, double z, float u, float v, int color) {
            int o = n * STRIDE;
            data[o] = (float) x; data[o + 1] = (float) y; data[o + 2] = (float) z; data[o + 3] = u; data[o + 4] = v; data[o + 7] = 1F;
            colors[n++] = color;
            return this;
        }
        public PackedQuadMesh build() { return new PackedQuadMesh(java.util.Arrays.copyOf(data, n * STRIDE), java.util.Arrays.copyOf(colors, n), null); }
    }
}
