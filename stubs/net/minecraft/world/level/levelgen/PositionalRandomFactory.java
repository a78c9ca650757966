// Stand-in for Minecraft (positional random), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import net.minecraft.util.RandomSource;
public interface PositionalRandomFactory {
    RandomSource at(int x, int y, int z);
}
