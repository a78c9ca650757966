// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
public final class Util {
    public static <T, R> Function<T, R> memoize(Function<T, R> f) { Map<T, R> cache = new ConcurrentHashMap<>(); return t -> cache.computeIfAbsent(t, f); }
}
