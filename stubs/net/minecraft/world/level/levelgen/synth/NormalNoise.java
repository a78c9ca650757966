// Stand-in for Minecraft (noise), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.synth;
import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.doubles.DoubleArrayList;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
public class NormalNoise implements Noise {
    /** A noise by its id; the random state makes it from the level seed. */
    @SuppressWarnings("unchecked")
    public static final Codec<Holder<NormalNoise>> CODEC = Codec.of(v -> v, o -> o instanceof String id ? new Holder.Reference<>(ResourceKey.create(Registries.NOISE, Identifier.parse(id)), null) : (Holder<NormalNoise>) o);
    private final PerlinNoise first, second;
    /**
     * Always first octave -3 with three unit amplitudes and a fixed value factor, unlike
     * Minecraft, which takes these from the noise's parameters.
     */
    public NormalNoise(long seed) { LegacyRandomSource r = new LegacyRandomSource(seed); first = new PerlinNoise(r, -3, DoubleArrayList.wrap(new double[] {1, 1, 1})); second = new PerlinNoise(r, -3, DoubleArrayList.wrap(new double[] {1, 1, 1})); }
    public double get(double x, double y, double z) { return (first.get(x, y, z) + second.get(x * 1.0181268882175227, y * 1.0181268882175227, z * 1.0181268882175227)) * 0.8333333333333333; }
}
