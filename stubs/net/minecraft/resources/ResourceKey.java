// Stand-in for Minecraft (resource names), written for this project; not that program's code.
package net.minecraft.resources;
import io.netty.buffer.ByteBuf;
import net.minecraft.core.Registry;
import net.minecraft.network.codec.StreamCodec;
public final class ResourceKey<T> {
    private static final Identifier ROOT = Identifier.withDefaultNamespace("root");
    private final Identifier registry, identifier;
    private ResourceKey(Identifier registry, Identifier identifier) { this.registry = registry; this.identifier = identifier; }
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier id) { return new ResourceKey<>(registry.identifier, id); }
    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier id) { return new ResourceKey<>(ROOT, id); }
    public static <T> StreamCodec<ByteBuf, ResourceKey<T>> streamCodec(ResourceKey<? extends Registry<T>> registry) { return Identifier.STREAM_CODEC.map(id -> create(registry, id), ResourceKey::identifier); }
    public Identifier identifier() { return identifier; }
    public Identifier registry() { return registry; }
    public boolean equals(Object o) { return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.identifier.equals(identifier); }
    public int hashCode() { return 31 * registry.hashCode() + identifier.hashCode(); }
    public String toString() { return "ResourceKey[" + registry + " / " + identifier + "]"; }
}
