// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.api.visualization;
import dev.engine_room.flywheel.api.instance.InstancerProvider;
public interface VisualizationContext {
    InstancerProvider instancerProvider();
}
