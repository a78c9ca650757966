// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.lib.visualization;
import dev.engine_room.flywheel.api.visual.Visual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
public final class SimpleBlockEntityVisualizer<T extends BlockEntity> {
    public static final Map<BlockEntityType<?>, SimpleBlockEntityVisualizer<?>> REGISTRY = new HashMap<>();
    public final BlockEntityType<T> type;
    public Factory<T> factory;
    private SimpleBlockEntityVisualizer(BlockEntityType<T> type) {
        this.type = type;
    }
    public static <T extends BlockEntity> SimpleBlockEntityVisualizer<T> builder(BlockEntityType<T> type) {
        return new SimpleBlockEntityVisualizer<>(type);
    }
    public SimpleBlockEntityVisualizer<T> factory(Factory<T> factory) {
        this.factory = factory;
        return this;
    }
    /**
     * Registers even when no factory was set, unlike Flywheel, whose apply requires a non-null
     * factory.
     */
    public void apply() {
        REGISTRY.put(type, this);
    }
    public interface Factory<T> {
        Visual create(VisualizationContext context, T blockEntity, float partialTick);
    }
}
