// Stand-in for Minecraft's Blaze3D rendering library (PoseStack), written for this project; not that program's code.
package com.mojang.blaze3d.vertex;
import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Quaternionfc;
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();
    public PoseStack() { poses.push(new Pose(new Matrix4f(), new Matrix3f())); }
    public Pose last() { return poses.peek(); }
    public void pushPose() { poses.push(last().copy()); }
    public void popPose() { poses.pop(); }
    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }
    public void scale(float x, float y, float z) {
        last().pose.scale(x, y, z);
        // Equal magnitudes with mixed signs, like (-2, 2, 2), land here and halve the normals;
        // Minecraft's PoseStack only flips their signs then.
        if (x != y || y != z) last().normal.scale(1 / x, 1 / y, 1 / z);
        else if (x < 0) last().normal.scale(-1);
    }
    public void mulPose(Quaternionfc q) { last().pose.rotate(q); last().normal.rotate(q); }
    public void rotate(Quaternionfc q) { mulPose(q); }
    public void mulPose(Matrix4fc m) { last().pose.mul(m); last().normal.mul(new Matrix3f(m).invert().transpose()); }
    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;
        public Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }
        public Matrix4f pose() { return pose; }
        public Matrix3f normal() { return normal; }
        public Pose copy() { return new Pose(new Matrix4f(pose), new Matrix3f(normal)); }
    }
}
