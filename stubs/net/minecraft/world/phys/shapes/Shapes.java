// Stand-in for Minecraft (voxel shape helpers), written for this project; not that program's code.
package net.minecraft.world.phys.shapes;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;
/**
 * joinIsNotEmpty returns true when op(false, false) holds, where Minecraft throws
 * IllegalArgumentException. faceShapeOccludes is true only when either shape has a box covering
 * the whole unit cube.
 */
public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of()), BLOCK = box(0, 0, 0, 1, 1, 1);
    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return create(new AABB(x1, y1, z1, x2, y2, z2)); }
    public static VoxelShape create(AABB box) { return new VoxelShape(List.of(box)); }
    public static VoxelShape or(VoxelShape a, VoxelShape b) { List<AABB> l = new ArrayList<>(a.toAabbs()); l.addAll(b.toAabbs()); return new VoxelShape(l); }
    public static boolean joinIsNotEmpty(VoxelShape a, VoxelShape b, BooleanOp op) {
        if (op.apply(false, false)) return true;
        for (AABB x : a.toAabbs()) for (AABB y : b.toAabbs()) if (op.apply(true, true) && x.intersects(y)) return true;
        return op.apply(true, false) && !a.isEmpty() || op.apply(false, true) && !b.isEmpty();
    }
    public static boolean faceShapeOccludes(VoxelShape a, VoxelShape b) { return full(a) || full(b); }
    private static boolean full(VoxelShape s) { return s.toAabbs().stream().anyMatch(x -> x.minX <= 0 && x.minY <= 0 && x.minZ <= 0 && x.maxX >= 1 && x.maxY >= 1 && x.maxZ >= 1); }
}
