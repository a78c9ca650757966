// Stand-in for Minecraft (biome sources), written for this project; not that program's code.
package net.minecraft.world.level.biome;
import com.mojang.serialization.MapCodec;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.RandomState;
public abstract class BiomeSource {
    protected abstract MapCodec<? extends BiomeSource> codec();
    protected abstract Stream<Holder<Biome>> collectPossibleBiomes();
    public abstract BiomeResolver createResolver(Climate.Sampler sampler);
    public BiomeResolver createUncachedResolver(RandomState random) { return createResolver(random.sampler()); }
}
