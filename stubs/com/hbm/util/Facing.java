// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
public final class Facing {
    public static float yaw(Direction facing, int offset) {
        float base = switch (facing) { case SOUTH -> 0F; case WEST -> 90F; case NORTH -> 180F; case EAST -> 270F; default -> 0F; };
        return (base + offset) % 360F;
    }
    public static AABB rotateAabb(AABB box, Direction facing) {
        return switch (facing) {
            case SOUTH -> new AABB(-box.maxX, box.minY, -box.maxZ, -box.minX, box.maxY, -box.minZ);
            case WEST -> new AABB(box.minZ, box.minY, -box.maxX, box.maxZ, box.maxY, -box.minX);
            case EAST -> new AABB(-box.maxZ, box.minY, box.minX, -box.minZ, box.maxY, box.maxX);
            default -> box;
        };
    }
}
