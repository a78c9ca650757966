// Stand-in for Minecraft (voxel shapes), written for this project; not that program's code.
package net.minecraft.world.phys.shapes;
import java.util.List;
import net.minecraft.core.Vec3i;
import net.minecraft.world.phys.AABB;
public class VoxelShape {
    private final List<AABB> boxes;
    VoxelShape(List<AABB> boxes) { this.boxes = boxes; }
    public List<AABB> toAabbs() { return boxes; }
    public boolean isEmpty() { return boxes.isEmpty(); }
    public VoxelShape move(double x, double y, double z) { return new VoxelShape(boxes.stream().map(b -> b.move(x, y, z)).toList()); }
    public VoxelShape move(Vec3i pos) { return move(pos.getX(), pos.getY(), pos.getZ()); }
}
