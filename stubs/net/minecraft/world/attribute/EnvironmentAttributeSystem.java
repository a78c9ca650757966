// Stand-in for Minecraft (environment attribute layers), written for this project; not that program's code.
package net.minecraft.world.attribute;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;
public class EnvironmentAttributeSystem {
    public interface TimeBasedLayer<V> { V apply(V base, int tick); }
    public interface PositionalLayer<V> { V apply(V base, Vec3 pos, @Nullable Object biomes); }
    private final Level level;
    private final Map<EnvironmentAttribute<?>, List<Object>> layers;
    private EnvironmentAttributeSystem(Level level, Map<EnvironmentAttribute<?>, List<Object>> layers) { this.level = level; this.layers = layers; }
    public static Builder builder() { return new Builder(); }
    @SuppressWarnings("unchecked")
    public <V> V getValue(EnvironmentAttribute<V> attribute, Vec3 pos) {
        V v = attribute.defaultValue();
        for (Object l : layers.getOrDefault(attribute, List.of()))
            v = l instanceof TimeBasedLayer<?> t ? ((TimeBasedLayer<V>) t).apply(v, (int) level.getGameTime()) : ((PositionalLayer<V>) l).apply(v, pos, null);
        return v;
    }
    public static class Builder {
        private final Map<EnvironmentAttribute<?>, List<Object>> layers = new HashMap<>();
        public <V> Builder addTimeBasedLayer(EnvironmentAttribute<V> attribute, TimeBasedLayer<V> layer) { layers.computeIfAbsent(attribute, a -> new ArrayList<>()).add(layer); return this; }
        public <V> Builder addPositionalLayer(EnvironmentAttribute<V> attribute, PositionalLayer<V> layer) { layers.computeIfAbsent(attribute, a -> new ArrayList<>()).add(layer); return this; }
        public EnvironmentAttributeSystem build(Level level) { return new EnvironmentAttributeSystem(level, layers); }
    }
}
