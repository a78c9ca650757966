// Stand-in for Minecraft (core types), written for this project; not that program's code.
package net.minecraft.core;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();
    public RegistryAccess(Registry<?>... registries) { for (Registry<?> r : registries) this.registries.put(r.key(), r); }
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> r = registries.get(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return (Registry<T>) r;
    }
}
