// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util.random;
import java.util.List;
public final class WeightedList<E> {
    private final List<E> items;
    private WeightedList(List<E> items) { this.items = items; }
    @SafeVarargs
    public static <E> WeightedList<E> of(E... items) { return new WeightedList<>(List.of(items)); }
}
