// Stand-in for Minecraft (legacy random), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import net.minecraft.util.RandomSource;
public class LegacyRandomSource extends RandomSource {
    public LegacyRandomSource(long seed) { super(seed); }
    /**
     * The position mixing here differs from Minecraft's, which hashes with Mth.getSeed.
     */
    public PositionalRandomFactory forkPositional() { long s = nextLong(); return (x, y, z) -> new LegacyRandomSource(s ^ (x * 3129871L ^ z * 116129781L ^ y)); }
}
