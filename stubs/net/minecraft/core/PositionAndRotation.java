// Stand-in for Minecraft (core types), written for this project; not that program's code.
package net.minecraft.core;
import net.minecraft.world.phys.Vec3;
public interface PositionAndRotation {
    Vec3 position();
    float yRot();
    float xRot();
    final class Mutable implements PositionAndRotation {
        private Vec3 position;
        private float yRot, xRot;
        public Mutable(Vec3 position, float yRot, float xRot) { set(position, yRot, xRot); }
        public void set(Vec3 position, float yRot, float xRot) { this.position = position; this.yRot = yRot; this.xRot = xRot; }
        public Vec3 position() { return position; }
        public float yRot() { return yRot; }
        public float xRot() { return xRot; }
    }
}
