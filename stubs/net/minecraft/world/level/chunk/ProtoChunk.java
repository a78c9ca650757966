// Stand-in for Minecraft (proto chunks), written for this project; not that program's code.
package net.minecraft.world.level.chunk;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.blending.BlendingData;
import org.jspecify.annotations.Nullable;
public class ProtoChunk extends ChunkAccess {
    private ChunkStatus status = ChunkStatus.EMPTY;
    /**
     * Drops the upgrade data, palettes and blending data, which Minecraft's proto chunk keeps.
     */
    public ProtoChunk(ChunkPos pos, UpgradeData upgrade, LevelHeightAccessor height, PalettedContainerFactory palettes, @Nullable BlendingData blending) { super(pos, height); }
    public ChunkStatus getPersistedStatus() { return status; }
    public void setPersistedStatus(ChunkStatus status) { this.status = status; }
}
