// Stand-in for the HBM Nuclear Tech base mod (Flywheel visuals), written for this project; not that program's code.
package com.hbm.client.render.flywheel;
import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.api.visual.SectionTrackedVisual;
import dev.engine_room.flywheel.lib.model.SingleMeshModel;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.phys.AABB;
import org.joml.Matrix4fc;
import org.joml.Vector3f;
public final class LightBounds {
    public static void resetBounds(double[] b, AABB box) { b[0] = box.minX; b[1] = box.minY; b[2] = box.minZ; b[3] = box.maxX; b[4] = box.maxY; b[5] = box.maxZ; }
    public static AABB lightBounds(Model model, Matrix4fc pose, BlockPos pos) {
        double[] b = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        includeLightBounds(b, model, pose, pos);
        return b[0] > b[3] ? new AABB(pos) : new AABB(b[0], b[1], b[2], b[3], b[4], b[5]);
    }
    public static void includeLightBounds(double[] b, Model model, Matrix4fc pose, BlockPos pos) {
        if (!(model instanceof SingleMeshModel single) || !(single.mesh() instanceof PackedQuadMesh mesh) || mesh.vertexCount() == 0) return;
        float[] m = mesh.bounds();
        Vector3f v = new Vector3f();
        for (int c = 0; c < 8; c++) {
            pose.transformPosition(m[(c & 1) == 0 ? 0 : 3], m[(c & 2) == 0 ? 1 : 4], m[(c & 4) == 0 ? 2 : 5], v);
            double[] p = {pos.getX() + v.x, pos.getY() + v.y, pos.getZ() + v.z};
            for (int k = 0; k < 3; k++) { b[k] = Math.min(b[k], p[k]); b[k + 3] = Math.max(b[k + 3], p[k]); }
        }
    }
    public static AABB sections(SectionTrackedVisual.SectionCollector collector, double[] b, AABB last) {
        AABB box = new AABB(b[0], b[1], b[2], b[3], b[4], b[5]);
        if (collector == null) return last;
        if (box.equals(last)) return box;
        LongOpenHashSet set = new LongOpenHashSet();
        for (int x = SectionPos.blockToSectionCoord(b[0]); x <= SectionPos.blockToSectionCoord(b[3]); x++)
            for (int y = SectionPos.blockToSectionCoord(b[1]); y <= SectionPos.blockToSectionCoord(b[4]); y++)
                for (int z = SectionPos.blockToSectionCoord(b[2]); z <= SectionPos.blockToSectionCoord(b[5]); z++) set.add(SectionPos.asLong(x, y, z));
        collector.sections(set);
        return box;
    }
}
