// Stand-in for Minecraft (single-biome source), written for this project; not that program's code.
package net.minecraft.world.level.biome;
import com.mojang.serialization.MapCodec;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.WorldDimensions;
public class FixedBiomeSource extends BiomeSource {
    /**
     * Encoding writes no fields, unlike Minecraft, whose codec writes the biome.
     */
    public static final MapCodec<FixedBiomeSource> CODEC = MapCodec.of((v, m) -> {}, m -> new FixedBiomeSource(WorldDimensions.holder("worldgen/biome", m.get("biome"), Biome.CODEC)));
    private final Holder<Biome> biome;
    public FixedBiomeSource(Holder<Biome> biome) { this.biome = biome; }
    protected MapCodec<? extends BiomeSource> codec() { return CODEC; }
    protected Stream<Holder<Biome>> collectPossibleBiomes() { return Stream.of(biome); }
    public BiomeResolver createResolver(Climate.Sampler sampler) { return (x, y, z) -> biome; }
}
