// Stand-in for the HBM Nuclear Tech base mod (multiblock cell buckets), written for this project; not that program's code.
package com.hbm.blocks.multiblock;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.material.MapColor;
public final class CellBuckets {
    public static final List<Geometry> GEOMETRY = new ArrayList<>();
    public record Plain(float hardness, float resistance, MapColor color, int light) {
        public static Plain of(float hardness, float resistance, MapColor color) { return new Plain(hardness, resistance, color, 0); }
        public static Plain of(float hardness, float resistance, MapColor color, int light) { return new Plain(hardness, resistance, color, light); }
        public String name() { return "multiblock_cell_" + (int) hardness + "_" + (int) resistance + "_" + Integer.toHexString(color.col) + (light > 0 ? "_l" + light : ""); }
    }
    public record Geometry(GeometryCellPartition partition, Plain plain, int shapes) {}
    public static Geometry addAddonGeometry(GeometryCellPartition partition, Plain plain, int shapes) { Geometry g = new Geometry(partition, plain, shapes); GEOMETRY.add(g); return g; }
}
