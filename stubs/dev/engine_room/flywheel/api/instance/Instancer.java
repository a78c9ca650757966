// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.api.instance;
import dev.engine_room.flywheel.api.model.Model;
public record Instancer<I extends Instance>(InstanceType<I> type, Model model) {
    public I createInstance() {
        return type.create();
    }
}
