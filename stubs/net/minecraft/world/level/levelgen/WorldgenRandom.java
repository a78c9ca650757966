// Stand-in for Minecraft (world generation random), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import net.minecraft.util.RandomSource;
public class WorldgenRandom extends LegacyRandomSource {
    private final RandomSource source;
    /**
     * source is never used, unlike Minecraft, which draws every number from it.
     */
    public WorldgenRandom(RandomSource source) { super(0L); this.source = source; }
    public long setDecorationSeed(long levelSeed, int x, int z) { setSeed(levelSeed); long a = nextLong() | 1L, b = nextLong() | 1L; long s = x * a + z * b ^ levelSeed; setSeed(s); return s; }
    public void setFeatureSeed(long decorationSeed, int index, int step) { setSeed(decorationSeed + index + 10000L * step); }
    public void setLargeFeatureSeed(long levelSeed, int x, int z) { setSeed(levelSeed); long a = nextLong(), b = nextLong(); setSeed(x * a ^ z * b ^ levelSeed); }
}
