// Stand-in for Minecraft (biome sources), written for this project; not that program's code.
package net.minecraft.world.level.biome;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldDimensions;
public abstract class BiomeSource {
    /**
     * Only the fixed type decodes here. Minecraft also accepts multi-noise, checkerboard and end
     * sources.
     */
    public static final Codec<BiomeSource> CODEC = Codec.of(v -> v, o -> WorldDimensions.dispatch(Map.of("minecraft:fixed", FixedBiomeSource.CODEC), o, false));
    protected abstract MapCodec<? extends BiomeSource> codec();
    protected abstract Stream<Holder<Biome>> collectPossibleBiomes();
    public abstract BiomeResolver createResolver(Climate.Sampler sampler);
    public BiomeResolver createUncachedResolver(RandomState random) { return createResolver(random.sampler()); }
}
