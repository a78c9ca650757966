// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.api.instance;
import dev.engine_room.flywheel.api.model.Model;
public class InstancerProvider {
    /**
     * Every call makes a new Instancer here, while Flywheel reuses one per type and model.
     */
    public <I extends Instance> Instancer<I> instancer(InstanceType<I> type, Model model) {
        return new Instancer<>(type, model);
    }
}
