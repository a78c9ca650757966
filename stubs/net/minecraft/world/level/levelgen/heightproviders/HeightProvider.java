// Stand-in for Minecraft (height providers), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.heightproviders;
import com.mojang.serialization.Codec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
public interface HeightProvider {
    @SuppressWarnings("unchecked")
    Codec<HeightProvider> CODEC = Codec.of(v -> v, o -> (HeightProvider) o);
    int sample(RandomSource random, WorldGenerationContext context);
}
