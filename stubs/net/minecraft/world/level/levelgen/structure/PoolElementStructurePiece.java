// Stand-in for Minecraft (pool structure pieces), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
public class PoolElementStructurePiece extends StructurePiece {
    private final Object element;
    public PoolElementStructurePiece(StructurePieceType type, Object element, BoundingBox box) { super(type, 0, box); this.element = element; }
    public Object getElement() { return element; }
    /**
     * Saves nothing, unlike Minecraft, which saves the element and its placement.
     */
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {}
    /**
     * Places nothing, unlike Minecraft, which places the pool element.
     */
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBB, ChunkPos chunkPos, BlockPos referencePos) {}
}
