// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util;
import java.util.Random;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;
public class RandomSource extends Random {
    public RandomSource(long seed) { super(seed); }
    public static RandomSource create() { return new RandomSource(new Random().nextLong()); }
    public static RandomSource create(long seed) { return new RandomSource(seed); }
    public PositionalRandomFactory forkPositional() { long s = nextLong(); return (x, y, z) -> new RandomSource(s ^ x * 3129871L ^ z * 116129781L ^ y); }
}
