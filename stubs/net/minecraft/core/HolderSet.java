// Stand-in for Minecraft (core types), written for this project; not that program's code.
package net.minecraft.core;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;
public class HolderSet<T> implements Iterable<Holder<T>> {
    private final List<Holder<T>> contents;
    protected HolderSet(List<Holder<T>> contents) { this.contents = contents; }
    public static <T> HolderSet<T> direct(List<Holder<T>> contents) { return new HolderSet<>(List.copyOf(contents)); }
    public Iterator<Holder<T>> iterator() { return contents.iterator(); }
    public Stream<Holder<T>> stream() { return contents.stream(); }
    public int size() { return contents.size(); }
    public Holder<T> get(int i) { return contents.get(i); }
    public boolean contains(Holder<T> holder) { return contents.stream().anyMatch(h -> h == holder || h.unwrapKey().isPresent() && h.unwrapKey().equals(holder.unwrapKey())); }
}
