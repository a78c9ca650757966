// Stand-in for Minecraft (chunk generation steps), written for this project; not that program's code.
package net.minecraft.world.level.chunk.status;
import java.util.List;
public final class ChunkStatus {
    /**
     * Only seven steps; Minecraft also has biome, light and spawn steps.
     */
    public static final ChunkStatus EMPTY = new ChunkStatus(0), STRUCTURE_STARTS = new ChunkStatus(1), NOISE = new ChunkStatus(2), SURFACE = new ChunkStatus(3), CARVERS = new ChunkStatus(4), FEATURES = new ChunkStatus(5), FULL = new ChunkStatus(6);
    private static final List<ChunkStatus> ALL = List.of(EMPTY, STRUCTURE_STARTS, NOISE, SURFACE, CARVERS, FEATURES, FULL);
    private final int index;
    private ChunkStatus(int index) { this.index = index; }
    public boolean isOrAfter(ChunkStatus other) { return index >= other.index; }
    public ChunkStatus getNextStatus() { return ALL.get(Math.min(index + 1, ALL.size() - 1)); }
}
