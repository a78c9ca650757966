// Stand-in for Minecraft (sky light sources), written for this project; not that program's code.
package net.minecraft.world.level.lighting;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkAccess;
public class ChunkSkyLightSources {
    private final ChunkAccess chunk;
    public ChunkSkyLightSources(ChunkAccess chunk) { this.chunk = chunk; }
    public int getLowestSourceY(int x, int z) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = chunk.getMaxY(); y >= chunk.getMinY(); y--) if (chunk.getBlockState(p.set(chunk.getPos().getBlockX(x & 15), y, chunk.getPos().getBlockZ(z & 15))).getLightDampening() > 0) return y + 1;
        return chunk.getMinY();
    }
}
