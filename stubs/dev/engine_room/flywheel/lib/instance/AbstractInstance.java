// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.lib.instance;
import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.instance.InstanceType;
/**
 * These setters only set fields in this stub; Flywheel passes the calls to the instance's handle.
 */
public abstract class AbstractInstance implements Instance {
    public final InstanceType<?> type;
    public boolean visible = true, changed, deleted;
    protected AbstractInstance(InstanceType<?> type) {
        this.type = type;
    }
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    public void setChanged() {
        changed = true;
    }
    public void delete() {
        deleted = true;
    }
}
