// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.lib.instance;
import dev.engine_room.flywheel.api.instance.InstanceType;
public final class InstanceTypes {
    public static final InstanceType<TransformedInstance> TRANSFORMED = SimpleInstanceType.builder(TransformedInstance::new).build();
    public static final InstanceType<UvTransformedInstance> UV_TRANSFORMED = SimpleInstanceType.builder(UvTransformedInstance::new).build();
    private InstanceTypes() {}
}
