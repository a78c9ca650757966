// Stand-in for Minecraft (data components), written for this project; not that program's code.
package net.minecraft.core.component;
public interface DataComponentGetter {
    <T> T get(DataComponentType<? extends T> type);
    default <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T v = get(type); return v != null ? v : fallback; }
}
