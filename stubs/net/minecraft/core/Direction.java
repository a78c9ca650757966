// Stand-in for Minecraft (core types), written for this project; not that program's code.
package net.minecraft.core;
import java.util.Iterator;
import java.util.List;
public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);
    public static final Direction[] VALUES = values();
    private final int stepX, stepY, stepZ;
    Direction(int x, int y, int z) { stepX = x; stepY = y; stepZ = z; }
    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    public int get3DDataValue() { return ordinal(); }
    public int get2DDataValue() { return switch (this) { case SOUTH -> 0; case WEST -> 1; case NORTH -> 2; case EAST -> 3; default -> -1; }; }
    public static Direction fromYRot(double yRot) { return Plane.HORIZONTAL.list.get(Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)); }
    public Axis getAxis() { return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z; }
    public Direction getOpposite() { return VALUES[ordinal() ^ 1]; }
    /**
     * Up and down give themselves here, and so swap in getCounterClockWise, unlike Minecraft,
     * which throws for both.
     */
    public Direction getClockWise() { return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this; }; }
    public Direction getCounterClockWise() { return getClockWise().getOpposite(); }
    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
    public String getSerializedName() { return getName(); }
    public static Direction getApproximateNearest(double x, double y, double z) {
        Direction best = NORTH;
        double max = Double.NEGATIVE_INFINITY;
        for (Direction d : VALUES) { double dot = x * d.stepX + y * d.stepY + z * d.stepZ; if (dot > max) { max = dot; best = d; } }
        return best;
    }
    public enum Axis {
        X, Y, Z;
        public int choose(int x, int y, int z) { return this == X ? x : this == Y ? y : z; }
    }
    public enum Plane implements Iterable<Direction> {
        /**
         * This stub iterates south, west, north, east, unlike Minecraft, whose horizontal plane
         * runs north, east, south, west.
         */
        HORIZONTAL(List.of(SOUTH, WEST, NORTH, EAST)), VERTICAL(List.of(UP, DOWN));
        final List<Direction> list;
        Plane(List<Direction> list) { this.list = list; }
        public Iterator<Direction> iterator() { return list.iterator(); }
    }
}
