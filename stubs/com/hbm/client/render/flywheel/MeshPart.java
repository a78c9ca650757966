// Stand-in for the HBM Nuclear Tech base mod (Flywheel visuals), written for this project; not that program's code.
package com.hbm.client.render.flywheel;
import com.hbm.render.loader.GroupObject;
import com.hbm.render.loader.HFRWavefrontObject;
import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.model.Mesh;
import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.lib.material.Materials;
import dev.engine_room.flywheel.lib.material.SimpleMaterial;
import dev.engine_room.flywheel.lib.model.LineModelBuilder;
import dev.engine_room.flywheel.lib.model.SingleMeshModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
public record MeshPart(Model model) {
    public static MeshPart obj(GroupObject group, boolean smoothing, Material material) { return new MeshPart(new SingleMeshModel(PackedQuadMesh.of(group), material)); }
    public static MeshPart[] objParts(HFRWavefrontObject mesh, Material material) {
        MeshPart[] out = new MeshPart[mesh.groups.length];
        for (int i = 0; i < out.length; i++) out[i] = obj(mesh.groups[i], mesh.smoothing(), material);
        return out;
    }
    public static MeshPart face(Direction dir, Material material) {
        float y = dir == Direction.DOWN ? 0F : 1F;
        PackedQuadMesh.Builder b = PackedQuadMesh.builder(1);
        b.vertex(0, y, 0, 0, 0, -1).vertex(0, y, 1, 0, 1, -1).vertex(1, y, 1, 1, 1, -1).vertex(1, y, 0, 1, 0, -1);
        return new MeshPart(new SingleMeshModel(b.build(), material));
    }
    public static Mesh lines(LineModelBuilder lines, float width) {
        PackedQuadMesh.Builder b = PackedQuadMesh.builder(lines.size / 6);
        for (int i = 0; i + 5 < lines.size; i += 6) {
            float[] l = lines.lines;
            b.vertex(l[i], l[i + 1], l[i + 2], -1).vertex(l[i + 3], l[i + 4], l[i + 5], -1).vertex(l[i + 3], l[i + 4] + width, l[i + 5], -1).vertex(l[i], l[i + 1] + width, l[i + 2], -1);
        }
        return b.build();
    }
    public static Material litCutout(Identifier texture) { return SimpleMaterial.builderOf(Materials.CUTOUT).texture(texture).build(); }
}
