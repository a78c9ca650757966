// Stand-in for Minecraft (random state), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.core.HolderGetter;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;
import net.minecraft.world.level.levelgen.synth.Noise;
import net.minecraft.world.level.levelgen.synth.NormalNoise;
public final class RandomState {
    private final long seed;
    private final NoiseRouter router;
    private final SurfaceSystem surfaceSystem;
    private final Map<ResourceKey<NormalNoise>, Noise> noises = new HashMap<>();
    private RandomState(long seed, NoiseGeneratorSettings settings) { this.seed = seed; this.router = settings.noiseRouter(); this.surfaceSystem = new SurfaceSystem(); }
    /**
     * Ignores the noise getter; Minecraft reads each noise's parameters from it.
     */
    public static RandomState create(HolderGetter<NormalNoise> noises, long seed, NoiseGeneratorSettings settings) { return new RandomState(seed, settings); }
    public NoiseRouter router() { return router; }
    public SurfaceSystem surfaceSystem() { return surfaceSystem; }
    public PositionalRandomFactory getOrCreateRandomFactory(Identifier name) { return new XoroshiroRandomSource(seed ^ name.hashCode()).forkPositional(); }
    /**
     * Seeds from the key's hash and takes no registered octaves or amplitudes, unlike Minecraft.
     */
    public Noise getOrCreateNoise(ResourceKey<NormalNoise> key) { return noises.computeIfAbsent(key, k -> new NormalNoise(seed ^ k.hashCode())); }
    public Climate.Sampler sampler() { return new Climate.Sampler((x, y, z) -> sample(router.temperature(), x, y, z)); }
    public float sample(DensityFunction function, int x, int y, int z) { return samplers.computeIfAbsent(function, f -> f.compileSampler(name -> new XoroshiroRandomSource(seed ^ name.hashCode()))).sampleValue(CONTEXT, x, y, z); }
    private static final SamplerContext CONTEXT = new SamplerContext() {};
    private final Map<DensityFunction, DensitySampler> samplers = new IdentityHashMap<>();
}
