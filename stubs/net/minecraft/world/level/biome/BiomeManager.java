// Stand-in for Minecraft (biome lookup), written for this project; not that program's code.
package net.minecraft.world.level.biome;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
public class BiomeManager {
    private final BiomeResolver resolver;
    private final long seed;
    public BiomeManager(BiomeResolver resolver, long seed) { this.resolver = resolver; this.seed = seed; }
    /**
     * Minecraft hashes the seed with SHA-256. This stub mixes it with a multiply and a shift
     * instead.
     */
    public static long obfuscateSeed(long seed) { long h = seed * 0x9E3779B97F4A7C15L; return h ^ (h >>> 31); }
    /**
     * Unlike Minecraft's zoomer, which uses the hashed seed to jitter cell borders, this reads the
     * quart cell directly and never uses seed.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return resolver.getNoiseBiome(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2); }
}
