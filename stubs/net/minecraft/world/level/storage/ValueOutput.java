// Stand-in for Minecraft (saved value output), written for this project; not that program's code.
package net.minecraft.world.level.storage;
import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
public class ValueOutput {
    /**
     * Holds plain Java values in insertion order, where Minecraft's tag-backed output writes NBT
     * tags into a compound.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();
    public Map<String, Object> values() { return values; }
    public void putInt(String key, int v) { values.put(key, v); }
    public void putLong(String key, long v) { values.put(key, v); }
    public void putBoolean(String key, boolean v) { values.put(key, v); }
    public void putString(String key, String v) { values.put(key, v); }
    public void putFloat(String key, float v) { values.put(key, v); }
    public void putDouble(String key, double v) { values.put(key, v); }
    public void putIntArray(String key, int[] v) { values.put(key, v.clone()); }
    public <T> void store(String key, Codec<T> codec, T v) { values.put(key, codec.encode(v)); }
    public ValueOutput child(String key) { ValueOutput c = new ValueOutput(); values.put(key, c.values); return c; }
    public void discard(String key) { values.remove(key); }
}
