// Stand-in for Minecraft client (MeshTransformer), written for this project; not that program's code.
package net.minecraft.client.model.geom.builders;
import net.minecraft.client.model.geom.ModelPart;
public interface MeshTransformer {
    ModelPart apply(ModelPart root);
}
