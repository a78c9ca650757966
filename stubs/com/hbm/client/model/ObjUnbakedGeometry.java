// Stand-in for the HBM Nuclear Tech base mod (client models), written for this project; not that program's code.
package com.hbm.client.model;
import com.hbm.render.loader.HFRWavefrontObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;
import org.joml.Matrix4f;
public final class ObjUnbakedGeometry {
    public record BoxQuad(BakedQuad quad, int tintIndex, Direction cullFace, int light) {}
    public record Group(HFRWavefrontObject obj, String[] parts, Material.Baked material, Matrix4f pose, boolean smooth, boolean cutout) {
        public static Group rawSmooth(HFRWavefrontObject obj, String[] parts, Material.Baked material, Matrix4f pose) { return new Group(obj, parts, material, pose, true, false); }
        public static Group rawCutout(HFRWavefrontObject obj, String[] parts, Material.Baked material, Matrix4f pose) { return new Group(obj, parts, material, pose, false, true); }
    }
    public static QuadCollection bakeGroups(List<Group> groups, float x, float y, float z) { return bakeGroups(groups, List.of(), x, y, z); }
    public static QuadCollection bakeGroups(List<Group> groups, List<BoxQuad> boxes, float x, float y, float z) {
        List<BakedQuad> out = new ArrayList<>();
        for (BoxQuad b : boxes) out.add(b.quad());
        return new QuadCollection(out);
    }
}
