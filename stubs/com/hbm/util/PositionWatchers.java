// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.level.Level;
public final class PositionWatchers {
    public static <T> Kind<T> kind() { return new Kind<>(); }
    public static final class Kind<T> {
        private final Map<Level, Map<Long, List<T>>> watchers = new ConcurrentHashMap<>();
        public void add(Level level, long key, T watcher) { watchers.computeIfAbsent(level, l -> new ConcurrentHashMap<>()).computeIfAbsent(key, k -> new ArrayList<>()).add(watcher); }
        public void remove(Level level, long key, T watcher) { Map<Long, List<T>> m = watchers.get(level); if (m != null && m.containsKey(key)) { m.get(key).remove(watcher); if (m.get(key).isEmpty()) m.remove(key); } }
        public List<T> at(Level level, long key) { Map<Long, List<T>> m = watchers.get(level); return m == null ? List.of() : m.getOrDefault(key, List.of()); }
    }
}
