// Stand-in for Minecraft (biomes), written for this project; not that program's code.
package net.minecraft.world.level.biome;
import com.mojang.serialization.Codec;
import java.util.List;
import java.util.Map;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.carver.WorldCarver;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
public final class Biome {
    private final BiomeGenerationSettings generationSettings;
    public Biome(BiomeGenerationSettings generationSettings) { this.generationSettings = generationSettings; }
    public BiomeGenerationSettings getGenerationSettings() { return generationSettings; }
    /** A biome file's carvers (ids) and its features (ids, one list a decoration step); the climate and looks are not read here. */
    public static final Codec<Biome> CODEC = Codec.of(v -> v, o -> {
        Map<?, ?> m = (Map<?, ?>) o;
        List<?> carvers = m.get("carvers") instanceof List<?> l ? l : m.containsKey("carvers") ? List.of(m.get("carvers")) : List.of();
        List<?> features = m.get("features") instanceof List<?> l ? l : List.of();
        return new Biome(new BiomeGenerationSettings(carvers.stream().map(c -> WorldDimensions.holder("worldgen/configured_carver", c, WorldCarver.CODEC)).toList(),
            features.stream().map(s -> ((List<?>) s).stream().map(f -> WorldDimensions.holder("worldgen/placed_feature", f, PlacedFeature.CODEC)).toList()).toList()));
    });
    public static final Codec<HolderSet<Biome>> LIST_CODEC = Codec.of(v -> v, o -> HolderSet.direct(((List<?>) o).stream().map(id -> WorldDimensions.holder("worldgen/biome", id, CODEC)).toList()));
}
