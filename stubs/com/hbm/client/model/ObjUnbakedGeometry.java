// Stand-in for the HBM Nuclear Tech base mod (client models), written for this project; not that program's code.
package com.hbm.client.model;
import com.hbm.render.loader.HFRWavefrontObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;
import com.mojang.blaze3d.platform.Transparency;
import org.joml.Matrix4f;
import org.joml.Vector3f;
public final class ObjUnbakedGeometry {
    public record BoxQuad(BakedQuad quad, int tintIndex, Direction cullFace, int light) {}
    public record Group(HFRWavefrontObject obj, String[] parts, Material.Baked material, Matrix4f pose, boolean smooth, boolean cutout) {
        public static Group rawSmooth(HFRWavefrontObject obj, String[] parts, Material.Baked material, Matrix4f pose) { return new Group(obj, parts, material, pose, true, false); }
        public static Group rawCutout(HFRWavefrontObject obj, String[] parts, Material.Baked material, Matrix4f pose) { return new Group(obj, parts, material, pose, false, true); }
    }
    public static QuadCollection bakeGroups(List<Group> groups, float x, float y, float z) { return bakeGroups(groups, List.of(), x, y, z); }
    public static QuadCollection bakeGroups(List<Group> groups, List<BoxQuad> boxes, float x, float y, float z) {
        List<BakedQuad> out = new ArrayList<>();
        for (Group g : groups) for (String name : g.parts()) {
            int id = g.obj().partId(name);
            if (id < 0) continue;
            BakedQuad.MaterialInfo info = BakedQuad.MaterialInfo.of(g.material(), g.cutout() ? Transparency.TRANSPARENT : Transparency.NONE, -1, Direction.UP, 0);
            for (float[][] face : g.obj().groups[id].faces) {
                Vector3f[] p = new Vector3f[4];
                long[] uv = new long[4];
                for (int i = 0; i < 4; i++) {
                    float[] v = face[Math.min(i, face.length - 1)];
                    p[i] = g.pose().transformPosition(v[0], v[1], v[2], new Vector3f()).add(x, y, z);
                    uv[i] = (long) Float.floatToRawIntBits(v[3]) << 32 | Float.floatToRawIntBits(1F - v[4]) & 0xFFFFFFFFL;
                }
                Vector3f n = new Vector3f(p[1]).sub(p[0]).cross(new Vector3f(p[2]).sub(p[0]));
                out.add(new BakedQuad(p[0], p[1], p[2], p[3], uv[0], uv[1], uv[2], uv[3], Direction.getApproximateNearest(n.x, n.y, n.z), info));
            }
        }
        for (BoxQuad b : boxes) out.add(b.quad());
        return new QuadCollection(out);
    }
}
