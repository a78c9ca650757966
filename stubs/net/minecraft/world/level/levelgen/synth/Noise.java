// Stand-in for Minecraft (noise), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.synth;
public interface Noise {
    double get(double x, double y, double z);
}
