// Stand-in for Minecraft (density samplers), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.densityfunction;
public interface DensitySampler {
    interface Bound { float sampleValue(int x, int y, int z); }
    float sampleValue(SamplerContext context, int x, int y, int z);
    void sampleVolume(SamplerContext context, DensityBuffer output, DensityVolume volume);
    static void sampleVolumeNaive(SamplerContext context, DensityBuffer output, DensityVolume volume, DensitySampler sampler) {
        int i = 0;
        for (int y = 0; y < volume.sizeY(); y++) for (int z = 0; z < volume.sizeZ(); z++) for (int x = 0; x < volume.sizeX(); x++)
            output.set(i++, sampler.sampleValue(context, volume.minX() + x, volume.minY() + y, volume.minZ() + z));
    }
}
