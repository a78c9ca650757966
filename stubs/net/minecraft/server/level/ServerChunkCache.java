// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server.level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.RandomState;
public class ServerChunkCache {
    private final ServerLevel level;
    private final ChunkGenerator generator;
    private final RandomState randomState;
    public ServerChunkCache(ServerLevel level, ChunkGenerator generator, RandomState randomState) { this.level = level; this.generator = generator; this.randomState = randomState; }
    public ChunkGenerator getGenerator() { return generator; }
    public RandomState randomState() { return randomState; }
    public LevelChunk getChunkNow(int x, int z) { return level.getChunk(x, z); }
}
