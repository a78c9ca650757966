// Stand-in for Minecraft (structure starts), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure;
import java.util.List;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import org.jspecify.annotations.Nullable;
public final class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, null, 0, new PiecesContainer(List.of()));
    private final @Nullable Structure structure;
    private final @Nullable ChunkPos chunkPos;
    private int references;
    private final PiecesContainer pieces;
    public StructureStart(@Nullable Structure structure, @Nullable ChunkPos chunkPos, int references, PiecesContainer pieces) { this.structure = structure; this.chunkPos = chunkPos; this.references = references; this.pieces = pieces; }
    public boolean isValid() { return !pieces.pieces().isEmpty(); }
    public int getReferences() { return references; }
    public List<StructurePiece> getPieces() { return pieces.pieces(); }
}
