// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.api.visualization;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.Level;
public final class VisualizationManager {
    public static final Map<Level, VisualizationManager> MANAGERS = new HashMap<>();
    /**
     * True only for levels put into MANAGERS, unlike Flywheel, which checks the active backend and
     * the kind of level.
     */
    public static boolean supportsVisualization(Level level) {
        return MANAGERS.containsKey(level);
    }
}
