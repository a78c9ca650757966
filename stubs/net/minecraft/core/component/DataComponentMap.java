// Stand-in for Minecraft (data components), written for this project; not that program's code.
package net.minecraft.core.component;
import java.util.HashMap;
import java.util.Map;
public class DataComponentMap implements DataComponentGetter {
    public static final DataComponentMap EMPTY = new DataComponentMap(Map.of());
    private final Map<DataComponentType<?>, Object> values;
    private DataComponentMap(Map<DataComponentType<?>, Object> values) { this.values = values; }
    public static Builder builder() { return new Builder(); }
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) values.get(type); }
    public boolean has(DataComponentType<?> type) { return values.containsKey(type); }
    public static class Builder {
        private final Map<DataComponentType<?>, Object> values;
        public Builder() { this(new HashMap<>()); }
        public Builder(Map<DataComponentType<?>, Object> values) { this.values = values; }
        public <T> Builder set(DataComponentType<T> type, T value) { if (value == null) values.remove(type); else values.put(type, value); return this; }
        public DataComponentMap build() { return new DataComponentMap(new HashMap<>(values)); }
    }
}
