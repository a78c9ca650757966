// Stand-in for the HBM Nuclear Tech base mod (synced menu data), written for this project; not that program's code.
package com.hbm.inventory.container;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.inventory.ContainerData;
import org.jspecify.annotations.Nullable;
public class SyncedData implements ContainerData {
    static final Map<Class<?>, String[]> FIELDS = new HashMap<>();
    final String[] names;
    final long[] values;
    final @Nullable Object source;
    SyncedData(String[] names, @Nullable Object source) { this.names = names; this.values = new long[names.length]; this.source = source; }
    public static void fields(Class<?> owner, String[] names) { FIELDS.put(owner, names); }
    public static SyncedData client(Class<?> owner) { return new SyncedData(FIELDS.getOrDefault(owner, new String[0]), null); }
    public static SyncedData of(Object owner) { return new SyncedData(FIELDS.getOrDefault(owner.getClass(), new String[0]), owner); }
    public long get(String name) {
        for (int i = 0; i < names.length; i++) if (names[i].equals(name)) return source == null ? values[i] : read(i);
        return 0;
    }
    public int getInt(String name) { return (int) get(name); }
    long read(int i) {
        try {
            java.lang.reflect.Field f = source.getClass().getDeclaredField(names[i]);
            f.setAccessible(true);
            Object v = f.get(source);
            return v instanceof Boolean b ? (b ? 1 : 0) : ((Number) v).longValue();
        } catch (ReflectiveOperationException e) { return values[i]; }
    }
    public int get(int index) { long v = source == null ? values[index / 2] : read(index / 2); return (int) (index % 2 == 0 ? v : v >>> 32); }
    public void set(int index, int value) { long v = values[index / 2]; values[index / 2] = index % 2 == 0 ? (v & 0xFFFFFFFF00000000L) | (value & 0xFFFFFFFFL) : (v & 0xFFFFFFFFL) | ((long) value << 32); }
    public int getCount() { return names.length * 2; }
}
