// Stand-in for Minecraft (core types), written for this project; not that program's code.
package net.minecraft.core;
import net.minecraft.resources.ResourceKey;
public interface HolderLookup {
    interface Provider {
        <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key);
    }
}
