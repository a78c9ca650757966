// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util.valueproviders;
import net.minecraft.util.RandomSource;
public interface IntProvider {
    int sample(RandomSource random);
}
