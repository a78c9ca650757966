// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.lib.visual;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
public interface CulledDynamicVisual extends DynamicVisual {
    void frame(DynamicVisual.Context context);
}
