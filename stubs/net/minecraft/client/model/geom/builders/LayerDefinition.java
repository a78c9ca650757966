// Stand-in for Minecraft client (LayerDefinition), written for this project; not that program's code.
package net.minecraft.client.model.geom.builders;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.ModelPart;
public final class LayerDefinition {
    private final Supplier<ModelPart> mesh;
    public LayerDefinition(Supplier<ModelPart> mesh) { this.mesh = mesh; }
    public LayerDefinition apply(MeshTransformer transformer) { return new LayerDefinition(() -> transformer.apply(mesh.get())); }
    public ModelPart bakeRoot() { return mesh.get(); }
}
