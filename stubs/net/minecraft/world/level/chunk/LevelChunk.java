// Stand-in for Minecraft (level chunks), written for this project; not that program's code.
package net.minecraft.world.level.chunk;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;
/**
 * Reads and writes go through the level rather than chunk storage; Minecraft's chunk keeps its own
 * sections.
 */
public class LevelChunk extends ChunkAccess {
    private final Level level;
    public LevelChunk(Level level, ChunkPos pos) { super(pos, level); this.level = level; }
    public Level getLevel() { return level; }
    public BlockState getBlockState(BlockPos pos) { return level.getBlockState(pos); }
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) { return level.getBlockEntity(pos); }
    /**
     * Writes through the level; Minecraft's chunk writes its sections and returns null when
     * nothing changed.
     */
    public @Nullable BlockState setBlockState(BlockPos pos, BlockState state) { BlockState old = level.getBlockState(pos); level.setBlock(pos, state, Block.UPDATE_ALL); return old; }
}
