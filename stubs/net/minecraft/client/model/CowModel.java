// Stand-in for Minecraft client (CowModel), written for this project; not that program's code.
package net.minecraft.client.model;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshTransformer;
public class CowModel extends QuadrupedModel {
    public static final MeshTransformer BABY_TRANSFORMER = root -> { root.xScale = root.yScale = root.zScale = 0.5F; return root; };
    public CowModel(ModelPart root) { super(root); }
    /**
     * The mesh here is a bare head part with no cubes, body or legs, unlike the game's cow layer.
     */
    public static LayerDefinition createBodyLayer() { return new LayerDefinition(() -> new ModelPart(Map.of("head", new ModelPart(Map.of())))); }
}
