// Stand-in for Minecraft client (RenderLayerParent), written for this project; not that program's code.
package net.minecraft.client.renderer.entity;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
public interface RenderLayerParent<S extends EntityRenderState, M> {
    M getModel();
}
