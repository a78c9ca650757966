// Stand-in for Minecraft (NBT tags), written for this project; not that program's code.
package net.minecraft.nbt;
import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
public class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = Codec.of(t -> t, o -> (CompoundTag) o);
    private final Map<String, Object> values = new LinkedHashMap<>();
    private <T> T get(String key, Class<T> type, T fallback) { Object o = values.get(key); if (o instanceof IntTag t) o = t.value(); else if (o instanceof StringTag t) o = t.value(); return type.isInstance(o) ? type.cast(o) : fallback; }
    public Tag put(String key, Tag tag) { values.put(key, tag); return tag; }
    public Tag get(String key) { return values.get(key) instanceof Tag t ? t : null; }
    public void putInt(String key, int v) { values.put(key, IntTag.valueOf(v)); }
    /**
     * Longs, floats, doubles, booleans and byte arrays are stored as plain Java values, not tags,
     * so get(key) gives null for them though contains(key) is true; Minecraft stores a tag for
     * each.
     */
    public void putLong(String key, long v) { values.put(key, v); }
    public void putFloat(String key, float v) { values.put(key, v); }
    public void putDouble(String key, double v) { values.put(key, v); }
    public void putBoolean(String key, boolean v) { values.put(key, v); }
    public void putString(String key, String v) { values.put(key, StringTag.valueOf(v)); }
    public void putByteArray(String key, byte[] v) { values.put(key, v); }
    public int getIntOr(String key, int fallback) { return get(key, Integer.class, fallback); }
    /**
     * Only a value put as a long matches, so an int tag gives the fallback; Minecraft converts any
     * numeric tag.
     */
    public long getLongOr(String key, long fallback) { return get(key, Long.class, fallback); }
    public float getFloatOr(String key, float fallback) { return get(key, Float.class, fallback); }
    public double getDoubleOr(String key, double fallback) { return get(key, Double.class, fallback); }
    public boolean getBooleanOr(String key, boolean fallback) { return get(key, Boolean.class, fallback); }
    public String getStringOr(String key, String fallback) { return get(key, String.class, fallback); }
    public Optional<int[]> getIntArray(String key) { return Optional.ofNullable(get(key, int[].class, null)); }
    public CompoundTag getCompoundOrEmpty(String key) { return get(key, CompoundTag.class, new CompoundTag()); }
    public ListTag getListOrEmpty(String key) { return get(key, ListTag.class, new ListTag()); }
    public boolean contains(String key) { return values.containsKey(key); }
    public void remove(String key) { values.remove(key); }
    public Set<String> keySet() { return values.keySet(); }
    public int size() { return values.size(); }
    public boolean isEmpty() { return values.isEmpty(); }
    public CompoundTag merge(CompoundTag other) { other.values.forEach((k, v) -> values.put(k, v instanceof Tag t ? t.copy() : v)); return this; }
    public CompoundTag copy() { return new CompoundTag().merge(this); }
    public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }
    public int hashCode() { return values.hashCode(); }
}
