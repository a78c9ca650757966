// Stand-in for Minecraft (sampler context), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.densityfunction;
public interface SamplerContext {
}
