// Stand-in for Minecraft (chunks), written for this project; not that program's code.
package net.minecraft.world.level.chunk;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.lighting.ChunkSkyLightSources;
import org.jspecify.annotations.Nullable;
public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos chunkPos;
    protected final LevelHeightAccessor heightAccessor;
    private final Map<Long, BlockState> states = new HashMap<>();
    private final Map<Long, BlockEntity> entities = new HashMap<>();
    private final Set<Long> postProcessing = new HashSet<>();
    private net.minecraft.world.level.levelgen.@Nullable NoiseChunk noiseChunk;
    protected ChunkAccess(ChunkPos pos, LevelHeightAccessor height) { this.chunkPos = pos; this.heightAccessor = height; }
    public ChunkPos getPos() { return chunkPos; }
    public int getMinY() { return heightAccessor.getMinY(); }
    public int getHeight() { return heightAccessor.getHeight(); }
    public LevelHeightAccessor getHeightAccessorForGeneration() { return this; }
    /**
     * Always false here. Minecraft reports whether the chunk has upgrade data.
     */
    public boolean isUpgrading() { return false; }
    public BlockState getBlockState(BlockPos pos) { BlockState s = states.get(pos.asLong()); return s == null ? Blocks.AIR.defaultBlockState() : s; }
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) { return entities.get(pos.asLong()); }
    public @Nullable BlockState setBlockState(BlockPos pos, BlockState state) { BlockState old = getBlockState(pos); if (state.isAir()) states.remove(pos.asLong()); else states.put(pos.asLong(), state); return old; }
    public void setBlockEntity(BlockEntity be) { entities.put(be.getBlockPos().asLong(), be); }
    public void markPosForPostProcessing(BlockPos pos) { postProcessing.add(pos.asLong()); }
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Scans the column on every call and returns one above the top match, or getMinY() if none
        // matches. Minecraft reads a stored heightmap and returns the top match itself, or one
        // below the minimum.
        for (int y = getMaxY(); y >= getMinY(); y--) if (type.isOpaque().test(getBlockState(pos.set(chunkPos.getBlockX(x & 15), y, chunkPos.getBlockZ(z & 15))))) return y + 1;
        return getMinY();
    }
    public net.minecraft.world.level.levelgen.NoiseChunk getOrCreateNoiseChunk(java.util.function.Function<ChunkAccess, net.minecraft.world.level.levelgen.NoiseChunk> factory) { if (noiseChunk == null) noiseChunk = factory.apply(this); return noiseChunk; }
    public ChunkSkyLightSources getSkyLightSources() { return new ChunkSkyLightSources(this); }
}
