// Stand-in for Minecraft (core types), written for this project; not that program's code.
package net.minecraft.core;
import com.mojang.serialization.Codec;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
public class Registry<T> implements HolderGetter<T>, Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byIndex = new ArrayList<>();
    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        Holder.Reference<V> ref = new Holder.Reference<>(ResourceKey.create(registry.key, id), value);
        registry.byId.put(id, ref);
        registry.byValue.put(value, ref);
        registry.byIndex.add(value);
        // This stub also fills Item.BY_BLOCK when a BlockItem is registered, unlike Minecraft,
        // where Items does that and register does not.
        if (value instanceof net.minecraft.world.item.BlockItem item) item.registerBlocks(net.minecraft.world.item.Item.BY_BLOCK, item);
        return value;
    }
    public ResourceKey<? extends Registry<T>> key() { return key; }
    public Identifier getKey(T value) { Holder.Reference<T> r = byValue.get(value); return r == null ? null : r.key().identifier(); }
    public T getValue(Identifier id) { Holder.Reference<T> r = byId.get(id); return r == null ? null : r.value(); }
    public Optional<T> getOptional(Identifier id) { return Optional.ofNullable(getValue(id)); }
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return Optional.ofNullable(byId.get(key.identifier())); }
    public int getId(T value) { return byIndex.indexOf(value); }
    public T byId(int id) { return id >= 0 && id < byIndex.size() ? byIndex.get(id) : null; }
    public boolean containsKey(Identifier id) { return byId.containsKey(id); }
    public Set<Identifier> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> r = byValue.get(value); return r != null ? r : Holder.direct(value); }
    /**
     * An unknown id decodes to null here, unlike Minecraft's codec, which fails with an error.
     */
    public Codec<T> byNameCodec() { return Identifier.CODEC.xmap(this::getValue, this::getKey); }
    public Stream<T> stream() { return byIndex.stream(); }
    public Iterator<T> iterator() { return byIndex.iterator(); }
    public int size() { return byIndex.size(); }
}
