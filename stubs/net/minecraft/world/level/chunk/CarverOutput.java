// Stand-in for Minecraft (carver output), written for this project; not that program's code.
package net.minecraft.world.level.chunk;
public interface CarverOutput {
    int minY();
    int maxY();
    void carve(int x, int y, int z);
}
