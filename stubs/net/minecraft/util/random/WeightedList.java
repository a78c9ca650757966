// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util.random;
import java.util.List;
import java.util.Optional;
import net.minecraft.util.RandomSource;
public final class WeightedList<E> {
    private final List<E> items;
    private WeightedList(List<E> items) { this.items = items; }
    @SafeVarargs
    public static <E> WeightedList<E> of(E... items) { return new WeightedList<>(List.of(items)); }
    /**
     * Every item has the same chance here, unlike Minecraft, where each entry is drawn by its
     * weight.
     */
    public Optional<E> getRandom(RandomSource random) { return items.isEmpty() ? Optional.empty() : Optional.of(items.get(random.nextInt(items.size()))); }
}
