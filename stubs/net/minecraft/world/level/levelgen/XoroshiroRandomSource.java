// Stand-in for Minecraft (xoroshiro random), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import net.minecraft.util.RandomSource;
/**
 * Uses the inherited legacy generator, unlike Minecraft's Xoroshiro128++ algorithm.
 */
public class XoroshiroRandomSource extends LegacyRandomSource {
    public XoroshiroRandomSource(long seed) { super(seed); }
    public static final class XoroshiroPositionalRandomFactory implements PositionalRandomFactory {
        public final long seedLo, seedHi;
        public XoroshiroPositionalRandomFactory(long seedLo, long seedHi) { this.seedLo = seedLo; this.seedHi = seedHi; }
        public RandomSource at(int x, int y, int z) { return new XoroshiroRandomSource(seedLo ^ seedHi ^ (x * 3129871L ^ z * 116129781L ^ y)); }
    }
    public PositionalRandomFactory forkPositional() { return new XoroshiroPositionalRandomFactory(nextLong(), nextLong()); }
}
