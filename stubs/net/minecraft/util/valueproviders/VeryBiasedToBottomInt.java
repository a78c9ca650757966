// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util.valueproviders;
import net.minecraft.util.RandomSource;
public record VeryBiasedToBottomInt(int min, int max) implements IntProvider {
    public static VeryBiasedToBottomInt of(int min, int max) { return new VeryBiasedToBottomInt(min, max); }
    public int sample(RandomSource random) { int a = min + random.nextInt(max - min + 1), b = min + random.nextInt(a - min + 1); return min + random.nextInt(b - min + 1); }
}
