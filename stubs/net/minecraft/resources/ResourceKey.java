// Stand-in for Minecraft (resource names), written for this project; not that program's code.
package net.minecraft.resources;
import io.netty.buffer.ByteBuf;
import net.minecraft.core.Registry;
import net.minecraft.network.codec.StreamCodec;
public final class ResourceKey<T> {
    private static final java.util.Map<ResourceKey<?>, ResourceKey<?>> KEYS = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Identifier ROOT = Identifier.withDefaultNamespace("root");
    private final Identifier registry, identifier;
    private ResourceKey(Identifier registry, Identifier identifier) { this.registry = registry; this.identifier = identifier; }
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier id) { ResourceKey<T> k = new ResourceKey<>(registry.identifier, id); return (ResourceKey<T>) KEYS.computeIfAbsent(k, x -> x); }
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier id) { ResourceKey<Registry<T>> k = new ResourceKey<>(ROOT, id); return (ResourceKey<Registry<T>>) KEYS.computeIfAbsent(k, x -> x); }
    public static <T> StreamCodec<ByteBuf, ResourceKey<T>> streamCodec(ResourceKey<? extends Registry<T>> registry) { return Identifier.STREAM_CODEC.map(id -> create(registry, id), ResourceKey::identifier); }
    public Identifier identifier() { return identifier; }
    public Identifier registry() { return registry; }
    public boolean equals(Object o) { return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.identifier.equals(identifier); }
    public int hashCode() { return 31 * registry.hashCode() + identifier.hashCode(); }
    public String toString() { return "ResourceKey[" + registry + " / " + identifier + "]"; }
}
