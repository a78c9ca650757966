// Stand-in for Minecraft (saved value input), written for this project; not that program's code.
package net.minecraft.world.level.storage;
import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.Optional;
/**
 * A value stored under another type reads as absent. For example, an Integer under getLong gives
 * empty, whereas Minecraft converts any numeric tag to the type asked for.
 */
public class ValueInput {
    private final Map<String, Object> values;
    public ValueInput(Map<String, Object> values) { this.values = values; }
    @SuppressWarnings("unchecked")
    private <T> Optional<T> get(String key, Class<T> c) { Object v = values.get(key); return c.isInstance(v) ? Optional.of((T) v) : Optional.empty(); }
    public Optional<Integer> getInt(String key) { return get(key, Integer.class); }
    public Optional<Long> getLong(String key) { return get(key, Long.class); }
    public Optional<String> getString(String key) { return get(key, String.class); }
    public Optional<int[]> getIntArray(String key) { return get(key, int[].class).map(int[]::clone); }
    public int getIntOr(String key, int d) { return getInt(key).orElse(d); }
    public long getLongOr(String key, long d) { return getLong(key).orElse(d); }
    public boolean getBooleanOr(String key, boolean d) { return get(key, Boolean.class).orElse(d); }
    public String getStringOr(String key, String d) { return getString(key).orElse(d); }
    public float getFloatOr(String key, float d) { return get(key, Float.class).orElse(d); }
    public double getDoubleOr(String key, double d) { return get(key, Double.class).orElse(d); }
    @SuppressWarnings("unchecked")
    public <T> Optional<T> read(String key, Codec<T> codec) { return values.containsKey(key) ? Optional.ofNullable(codec.decode(values.get(key))) : Optional.empty(); }
    @SuppressWarnings("unchecked")
    public Optional<ValueInput> child(String key) { return get(key, Map.class).map(m -> new ValueInput((Map<String, Object>) m)); }
}
