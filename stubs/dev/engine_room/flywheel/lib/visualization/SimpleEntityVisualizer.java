// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.lib.visualization;
import dev.engine_room.flywheel.api.visual.Visual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
public final class SimpleEntityVisualizer<T extends Entity> {
    public static final Map<EntityType<?>, SimpleEntityVisualizer<?>> REGISTRY = new HashMap<>();
    public final EntityType<T> type;
    public Factory<T> factory;
    /**
     * Stays null unless set in this stub; Flywheel's builder defaults it to skipping vanilla
     * rendering for every entity.
     */
    public Predicate<? super T> skipVanillaRender;
    private SimpleEntityVisualizer(EntityType<T> type) {
        this.type = type;
    }
    public static <T extends Entity> SimpleEntityVisualizer<T> builder(EntityType<T> type) {
        return new SimpleEntityVisualizer<>(type);
    }
    public SimpleEntityVisualizer<T> factory(Factory<T> factory) {
        this.factory = factory;
        return this;
    }
    public SimpleEntityVisualizer<T> skipVanillaRender(Predicate<? super T> skip) {
        skipVanillaRender = skip;
        return this;
    }
    public void apply() {
        REGISTRY.put(type, this);
    }
    public interface Factory<T> {
        Visual create(VisualizationContext context, T entity, float partialTick);
    }
}
