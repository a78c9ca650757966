// Stand-in for Minecraft (biomes), written for this project; not that program's code.
package net.minecraft.world.level.biome;
import com.mojang.serialization.Codec;
import net.minecraft.core.HolderSet;
public final class Biome {
    @SuppressWarnings("unchecked")
    public static final Codec<HolderSet<Biome>> LIST_CODEC = Codec.of(v -> v, o -> (HolderSet<Biome>) o);
}
