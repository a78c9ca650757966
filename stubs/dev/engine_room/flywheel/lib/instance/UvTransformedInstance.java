// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.lib.instance;
import dev.engine_room.flywheel.api.instance.InstanceType;
public class UvTransformedInstance extends TransformedInstance {
    public final float[] region = {0, 0, 1, 1};
    public UvTransformedInstance(InstanceType<?> type) {
        super(type);
    }
    public UvTransformedInstance uvRegion(float u, float v, float width, float height) {
        region[0] = u;
        region[1] = v;
        region[2] = width;
        region[3] = height;
        return this;
    }
}
