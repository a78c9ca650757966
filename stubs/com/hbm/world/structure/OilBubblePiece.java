// Stand-in for the HBM Nuclear Tech base mod (world generation), written for this project; not that program's code.
package com.hbm.world.structure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
public abstract class OilBubblePiece extends StructurePiece {
    protected OilBubblePiece(StructurePieceType type, int genDepth, BoundingBox box) { super(type, genDepth, box); }
    public int scarX, scarZ, scarTop, scarBottom;
    public int scarX() { return scarX; }
    public int scarZ() { return scarZ; }
    public void projectHole(ChunkAccess chunk) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = scarBottom; y <= scarTop; y++) chunk.setBlockState(pos.set(scarX, y, scarZ), Blocks.AIR.defaultBlockState());
    }
}
