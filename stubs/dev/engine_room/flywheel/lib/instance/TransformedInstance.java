// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.lib.instance;
import dev.engine_room.flywheel.api.instance.InstanceType;
import org.joml.Matrix4f;
import org.joml.Matrix4fc;
public class TransformedInstance extends AbstractInstance {
    public final Matrix4f pose = new Matrix4f();
    public int color = -1, light;
    public TransformedInstance(InstanceType<?> type) {
        super(type);
    }
    public TransformedInstance setTransform(Matrix4fc transform) {
        pose.set(transform);
        return this;
    }
    public TransformedInstance colorArgb(int argb) {
        color = argb;
        return this;
    }
    public TransformedInstance light(int packedLight) {
        light = packedLight;
        return this;
    }
}
