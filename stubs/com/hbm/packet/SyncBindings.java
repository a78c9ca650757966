// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
public final class SyncBindings {
    public record Field(String name, int categories, long units) {}
    public static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    public static final Set<Object> BOUND = ConcurrentHashMap.newKeySet();
    public static void field(Class<?> owner, String name, int categories, long units) {
        FIELDS.computeIfAbsent(owner, k -> new CopyOnWriteArrayList<>()).add(new Field(name, categories, units));
    }
    public static void bindFields(Object owner) { BOUND.add(owner); }
    public static void unbindFields(Object owner) { BOUND.remove(owner); }
    public static void unbind(Object owner, Object value) { BOUND.remove(value); }
}
