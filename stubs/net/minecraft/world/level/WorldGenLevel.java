// Stand-in for Minecraft (world generation level), written for this project; not that program's code.
package net.minecraft.world.level;
import net.minecraft.world.level.chunk.ChunkAccess;
public interface WorldGenLevel extends ServerLevelAccessor {
    ChunkAccess getChunk(int x, int z);
    long getSeed();
}
