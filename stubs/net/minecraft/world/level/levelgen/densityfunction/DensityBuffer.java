// Stand-in for Minecraft (density buffers), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.densityfunction;
public interface DensityBuffer {
    void set(int index, float value);
}
