// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.lib.instance;
import dev.engine_room.flywheel.api.instance.InstanceType;
public class AffineUvTransformedInstance extends TransformedInstance {
    public static final InstanceType<AffineUvTransformedInstance> TYPE = SimpleInstanceType.builder(AffineUvTransformedInstance::new).build();
    public final float[] uv = {1, 0, 0, 1, 0, 0};
    public AffineUvTransformedInstance(InstanceType<?> type) {
        super(type);
    }
    public AffineUvTransformedInstance uv(float m00, float m01, float m10, float m11, float u, float v) {
        uv[0] = m00;
        uv[1] = m01;
        uv[2] = m10;
        uv[3] = m11;
        uv[4] = u;
        uv[5] = v;
        return this;
    }
    public AffineUvTransformedInstance uvRegion(float u, float v, float width, float height) {
        return uv(width, 0, 0, height, u, v);
    }
}
