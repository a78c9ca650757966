// Stand-in for Minecraft (bounding boxes), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
public class BoundingBox {
    private int minX, minY, minZ, maxX, maxY, maxZ;
    /**
     * Swaps reversed corners silently; Minecraft logs the inconsistency first.
     */
    public BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) { this.minX = Math.min(minX, maxX); this.minY = Math.min(minY, maxY); this.minZ = Math.min(minZ, maxZ); this.maxX = Math.max(minX, maxX); this.maxY = Math.max(minY, maxY); this.maxZ = Math.max(minZ, maxZ); }
    public int minX() { return minX; }
    public int minY() { return minY; }
    public int minZ() { return minZ; }
    public int maxX() { return maxX; }
    public int maxY() { return maxY; }
    public int maxZ() { return maxZ; }
    public int getXSpan() { return maxX - minX + 1; }
    public int getZSpan() { return maxZ - minZ + 1; }
    public boolean isInside(Vec3i p) { return p.getX() >= minX && p.getX() <= maxX && p.getY() >= minY && p.getY() <= maxY && p.getZ() >= minZ && p.getZ() <= maxZ; }
    public boolean intersects(int minX, int minZ, int maxX, int maxZ) { return this.maxX >= minX && this.minX <= maxX && this.maxZ >= minZ && this.minZ <= maxZ; }
    public boolean intersects(BoundingBox b) { return maxX >= b.minX && minX <= b.maxX && maxZ >= b.minZ && minZ <= b.maxZ && maxY >= b.minY && minY <= b.maxY; }
    public BoundingBox encapsulate(BoundingBox b) { minX = Math.min(minX, b.minX); minY = Math.min(minY, b.minY); minZ = Math.min(minZ, b.minZ); maxX = Math.max(maxX, b.maxX); maxY = Math.max(maxY, b.maxY); maxZ = Math.max(maxZ, b.maxZ); return this; }
    public static Optional<BoundingBox> encapsulatingBoxes(Iterable<BoundingBox> boxes) {
        BoundingBox r = null;
        for (BoundingBox b : boxes) r = r == null ? new BoundingBox(b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ) : r.encapsulate(b);
        return Optional.ofNullable(r);
    }
    public static Optional<BoundingBox> encapsulatingPositions(Iterable<BlockPos> positions) {
        BoundingBox r = null;
        for (BlockPos p : positions) { BoundingBox b = new BoundingBox(p.getX(), p.getY(), p.getZ(), p.getX(), p.getY(), p.getZ()); r = r == null ? b : r.encapsulate(b); }
        return Optional.ofNullable(r);
    }
}
