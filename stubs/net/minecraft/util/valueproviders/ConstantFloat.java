// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util.valueproviders;
import net.minecraft.util.RandomSource;
public record ConstantFloat(float value) implements FloatProvider {
    public static ConstantFloat of(float value) { return new ConstantFloat(value); }
    public float sample(RandomSource random) { return value; }
}
