// Stand-in for the HBM Nuclear Tech base mod (world generation), written for this project; not that program's code.
package com.hbm.world.structure;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
public abstract class SellafieldCraterPiece extends StructurePiece {
    protected SellafieldCraterPiece(StructurePieceType type, int genDepth, BoundingBox box) { super(type, genDepth, box); }
    public int centerX, centerZ, surfaceY, radius, depth;
    public boolean solidFill;
    public boolean hasSolidFill() { return solidFill; }
    public boolean affectsColumn(int x, int z) { long dx = x - centerX, dz = z - centerZ; return dx * dx + dz * dz <= (long) radius * radius; }
    public boolean intersectsHorizontal(BoundingBox box) {
        int nx = Math.max(box.minX(), Math.min(centerX, box.maxX())), nz = Math.max(box.minZ(), Math.min(centerZ, box.maxZ()));
        return affectsColumn(nx, nz);
    }
    public boolean intersectsCarving(BoundingBox box) { return box.minY() <= surfaceY && box.maxY() >= surfaceY - depth && intersectsHorizontal(box); }
    public int groundHeight(int height, int x, int z, int minY) {
        if (!affectsColumn(x, z)) return height;
        double d = ((double) (x - centerX) * (x - centerX) + (double) (z - centerZ) * (z - centerZ)) / ((double) radius * radius);
        return Math.max(minY, Math.min(height, surfaceY - (int) (depth * (1 - d))));
    }
}
