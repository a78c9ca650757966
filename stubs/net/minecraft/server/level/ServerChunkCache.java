// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server.level;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.chunk.UpgradeData;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import org.jspecify.annotations.Nullable;
public class ServerChunkCache {
    private final ServerLevel level;
    private final ChunkGenerator generator;
    private final RandomState randomState;
    private @Nullable ChunkGeneratorStructureState generatorState;
    private final Map<Long, ProtoChunk> generating = new HashMap<>();
    private final Set<Long> generated = new HashSet<>();
    public ServerChunkCache(ServerLevel level, ChunkGenerator generator, RandomState randomState) { this.level = level; this.generator = generator; this.randomState = randomState; }
    public ChunkGenerator getGenerator() { return generator; }
    public RandomState randomState() { return randomState; }
    /** The structure sets of the data, read when first asked for. */
    public ChunkGeneratorStructureState getGeneratorState() {
        if (generatorState == null) generatorState = generator.createState(WorldDimensions.registry(Registries.STRUCTURE_SET, StructureSet.CODEC), randomState, level.getSeed());
        return generatorState;
    }
    public LevelChunk getChunkNow(int x, int z) { return level.getChunk(x, z); }
    /** The biomes of the generator's source, as the level reads them. */
    public @Nullable BiomeManager biomeManager() { return generator == null ? null : new BiomeManager(generator.getBiomeSource().createResolver(randomState.sampler()), BiomeManager.obfuscateSeed(level.getSeed())); }
    /** Generates the chunk up to the status if `load`: structure starts, noise, surface, carvers on a proto chunk, then its blocks join the level and the pieces of the starts up to 8 chunks away and its biomes' features are placed. */
    public @Nullable ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean load) {
        long key = ChunkPos.pack(x, z);
        if (generator == null || generated.contains(key)) return level.getChunk(x, z);
        ProtoChunk chunk = generating.get(key);
        if (chunk == null) {
            if (!load) return null;
            generating.put(key, chunk = new ProtoChunk(new ChunkPos(x, z), UpgradeData.EMPTY, level, null, null));
        }
        StructureManager structures = level.structureManager();
        // Each missing step runs at once on the calling thread, unlike Minecraft, which schedules
        // generation on worker threads.
        while (!chunk.getPersistedStatus().isOrAfter(status)) {
            ChunkStatus next = chunk.getPersistedStatus().getNextStatus();
            if (next == ChunkStatus.STRUCTURE_STARTS) generator.createStructures(level.registryAccess(), getGeneratorState(), structures, chunk, level.getServer().getStructureManager(), level.dimension());
            else if (next == ChunkStatus.NOISE) generator.fillFromNoise(randomState, structures, chunk);
            else if (next == ChunkStatus.SURFACE) generator.buildSurface(level, structures, randomState, chunk);
            else if (next == ChunkStatus.CARVERS) generator.applyCarvers(level, level.getSeed(), randomState, biomeManager(), structures, chunk);
            else if (next == ChunkStatus.FEATURES) {
                for (int dx = -8; dx <= 8; dx++) for (int dz = -8; dz <= 8; dz++) getChunk(x + dx, z + dz, ChunkStatus.STRUCTURE_STARTS, true);
                BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
                for (int bx = 0; bx < 16; bx++) for (int bz = 0; bz < 16; bz++) for (int y = chunk.getMinY(); y <= chunk.getMaxY(); y++)
                    if (!chunk.getBlockState(pos.set(chunk.getPos().getBlockX(bx), y, chunk.getPos().getBlockZ(bz))).isAir()) level.setBlock(pos, chunk.getBlockState(pos), 2);
                generator.applyBiomeDecoration(level, chunk, structures);
            } else { generating.remove(key); generated.add(key); return level.getChunk(x, z); }
            chunk.setPersistedStatus(next);
        }
        return chunk;
    }
}
