// Stand-in for Minecraft (registries), written for this project; not that program's code.
package net.minecraft.core.registries.codec;
import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
public final class RegistryCodecs {
    public static <E> Codec<HolderSet<E>> holderSet(ResourceKey<? extends Registry<E>> registry) {
        // Only a list of ids decodes here, and it becomes references bound to no value; Minecraft
        // also accepts a single id or a #tag and looks the entries up.
        return Identifier.CODEC.listOf().xmap(ids -> HolderSet.direct(ids.stream().<Holder<E>>map(id -> new Holder.Reference<>(ResourceKey.create(registry, id), null)).toList()),
            set -> set.stream().map(h -> h.unwrapKey().orElseThrow().identifier()).toList());
    }
}
