// Stand-in for Minecraft (density functions), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
public interface DensityFunction {
    double compute(int x, int y, int z);
}
