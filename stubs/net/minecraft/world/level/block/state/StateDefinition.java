// Stand-in for Minecraft (block state definitions), written for this project; not that program's code.
package net.minecraft.world.level.block.state;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.world.level.block.state.properties.Property;
public final class StateDefinition<O, S> {
    private final O owner;
    private final List<Property<?>> properties;
    private final S any;
    private StateDefinition(O owner, List<Property<?>> properties, Function<Map<Property<?>, Comparable<?>>, S> factory) {
        this.owner = owner; this.properties = properties;
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>();
        // Only this one state is built. Minecraft builds every combination of values, and its
        // any() returns the first.
        for (Property<?> p : properties) m.put(p, p.getPossibleValues().getFirst());
        this.any = factory.apply(m);
    }
    public S any() { return any; }
    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();
        public Builder(O owner) { this.owner = owner; }
        public Builder<O, S> add(Property<?>... props) { properties.addAll(List.of(props)); return this; }
        public StateDefinition<O, S> create(Function<Map<Property<?>, Comparable<?>>, S> factory) { return new StateDefinition<>(owner, List.copyOf(properties), factory); }
    }
}
