// Stand-in for Minecraft (structure pieces), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import org.jspecify.annotations.Nullable;
public abstract class StructurePiece {
    protected final StructurePieceType type;
    protected int genDepth;
    protected BoundingBox boundingBox;
    private @Nullable Direction orientation;
    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox box) { this.type = type; this.genDepth = genDepth; this.boundingBox = box; }
    public StructurePiece(StructurePieceType type, CompoundTag tag) { this(type, tag.getIntOr("GD", 0), new BoundingBox(tag.getIntOr("BB0", 0), tag.getIntOr("BB1", 0), tag.getIntOr("BB2", 0), tag.getIntOr("BB3", 0), tag.getIntOr("BB4", 0), tag.getIntOr("BB5", 0))); }
    protected abstract void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag);
    public abstract void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBB, ChunkPos chunkPos, BlockPos referencePos);
    public BoundingBox getBoundingBox() { return boundingBox; }
    public void setOrientation(@Nullable Direction orientation) { this.orientation = orientation; }
    public StructurePieceType getType() { return type; }
    public boolean intersectsHorizontal(BoundingBox box) { return boundingBox.maxX() >= box.minX() && boundingBox.minX() <= box.maxX() && boundingBox.maxZ() >= box.minZ() && boundingBox.minZ() <= box.maxZ(); }
    public int maxAddedHeight(int x, int z) { return 0; }
    protected void placeBlock(WorldGenLevel level, BlockState state, int x, int y, int z, BoundingBox chunkBB) {
        // With an orientation set, this stub always offsets x and z from the box's minimum corner,
        // unlike Minecraft, which picks the axes by direction (west and east take z as the x
        // offset) and also rotates and mirrors the placed state.
        BlockPos pos = orientation == null ? new BlockPos(x, y, z) : new BlockPos(boundingBox.minX() + x, boundingBox.minY() + y, boundingBox.minZ() + z);
        if (chunkBB.isInside(pos)) level.setBlock(pos, state, 2);
    }
}
