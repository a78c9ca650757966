// Stand-in for Minecraft (noise router), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
public record NoiseRouter(DensityFunction barrierNoise, DensityFunction temperature, DensityFunction vegetation, DensityFunction continents, DensityFunction erosion, DensityFunction depth, DensityFunction ridges, DensityFunction chunkSurfaceLevel, DensityFunction finalDensity) {
}
