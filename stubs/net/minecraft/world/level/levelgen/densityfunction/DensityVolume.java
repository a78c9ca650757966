// Stand-in for Minecraft (density volumes), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.densityfunction;
public record DensityVolume(int minX, int minY, int minZ, int sizeX, int sizeY, int sizeZ) {
}
