// Stand-in for the HBM Nuclear Tech base mod (multiblock rotation), written for this project; not that program's code.
package com.hbm.blocks.multiblock;
import net.minecraft.core.Direction;
public final class MultiblockMaskTable {
    public static int worldX(int lx, int ly, int lz, Direction facing) {
        return switch (facing) { case SOUTH -> -lx; case EAST -> -lz; case WEST -> lz; default -> lx; };
    }
    public static int worldZ(int lx, int ly, int lz, Direction facing) {
        return switch (facing) { case SOUTH -> -lz; case EAST -> lx; case WEST -> -lx; default -> lz; };
    }
    public static int localX(int dx, int dy, int dz, Direction facing) {
        return switch (facing) { case SOUTH -> -dx; case EAST -> dz; case WEST -> -dz; default -> dx; };
    }
    public static int localZ(int dx, int dy, int dz, Direction facing) {
        return switch (facing) { case SOUTH -> -dz; case EAST -> -dx; case WEST -> dx; default -> dz; };
    }
}
