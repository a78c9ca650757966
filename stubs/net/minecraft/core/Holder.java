// Stand-in for Minecraft (core types), written for this project; not that program's code.
package net.minecraft.core;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
public interface Holder<T> {
    T value();
    Optional<ResourceKey<T>> unwrapKey();
    default boolean is(TagKey<T> tag) { return false; }
    default boolean is(ResourceKey<T> key) { return unwrapKey().map(key::equals).orElse(false); }
    default String getRegisteredName() { return unwrapKey().map(k -> k.identifier().toString()).orElse("[unregistered]"); }
    /**
     * This stub gives a Reference with a null key, unlike Minecraft, whose direct holder is a
     * separate kind, not a Reference.
     */
    static <T> Holder<T> direct(T value) { return new Reference<>(null, value); }
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        private final Set<TagKey<T>> tags = new HashSet<>();
        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        public T value() { return value; }
        public ResourceKey<T> key() { return key; }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }
        public boolean is(TagKey<T> tag) { return tags.contains(tag); }
        public Set<TagKey<T>> tags() { return tags; }
    }
}
