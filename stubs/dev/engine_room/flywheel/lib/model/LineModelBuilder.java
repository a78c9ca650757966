// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.lib.model;
public final class LineModelBuilder {
    public final float[] lines;
    public int size;
    public LineModelBuilder(int segments) {
        lines = new float[segments * 6];
    }
    public void line(float x1, float y1, float z1, float x2, float y2, float z2) {
        System.arraycopy(new float[] {x1, y1, z1, x2, y2, z2}, 0, lines, size, 6);
        size += 6;
    }
}
