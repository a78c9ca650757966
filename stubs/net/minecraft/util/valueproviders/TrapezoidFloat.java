// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util.valueproviders;
import net.minecraft.util.RandomSource;
public record TrapezoidFloat(float min, float max, float plateau) implements FloatProvider {
    public static TrapezoidFloat of(float min, float max, float plateau) { return new TrapezoidFloat(min, max, plateau); }
    public float sample(RandomSource random) { float range = max - min, ramp = (range - plateau) / 2.0F; return min + random.nextFloat() * (range - ramp) + random.nextFloat() * ramp; }
}
