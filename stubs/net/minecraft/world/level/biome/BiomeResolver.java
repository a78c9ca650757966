// Stand-in for Minecraft (biome resolvers), written for this project; not that program's code.
package net.minecraft.world.level.biome;
import net.minecraft.core.Holder;
public interface BiomeResolver {
    Holder<Biome> getNoiseBiome(int x, int y, int z);
}
