// Stand-in for Minecraft (biomes), written for this project; not that program's code.
package net.minecraft.world.level.biome;
import com.mojang.serialization.Codec;
import net.minecraft.core.HolderSet;
public final class Biome {
    private final BiomeGenerationSettings generationSettings;
    public Biome(BiomeGenerationSettings generationSettings) { this.generationSettings = generationSettings; }
    public BiomeGenerationSettings getGenerationSettings() { return generationSettings; }
    @SuppressWarnings("unchecked")
    public static final Codec<HolderSet<Biome>> LIST_CODEC = Codec.of(v -> v, o -> (HolderSet<Biome>) o);
}
