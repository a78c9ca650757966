// Stand-in for Minecraft (structure starts), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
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
    public @Nullable Structure getStructure() { return structure; }
    public BoundingBox getBoundingBox() { return BoundingBox.encapsulatingBoxes(getPieces().stream().map(StructurePiece::getBoundingBox).toList()).orElseThrow(); }
    /** Each piece that reaches the chunk's box places its part of itself, about the first piece's centre at its floor. */
    public void placeInChunk(WorldGenLevel level, StructureManager structures, ChunkGenerator generator, RandomSource random, BoundingBox chunkBB, ChunkPos pos) {
        // An empty piece list throws here, unlike Minecraft, which places nothing; this stub also
        // never runs the structure's after-place step.
        BoundingBox first = getPieces().getFirst().getBoundingBox();
        BlockPos reference = new BlockPos(first.minX() + first.getXSpan() / 2, first.minY(), first.minZ() + first.getZSpan() / 2);
        for (StructurePiece piece : getPieces()) if (piece.getBoundingBox().intersects(chunkBB)) piece.postProcess(level, structures, generator, random, chunkBB, pos, reference);
    }
}
