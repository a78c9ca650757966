// Stand-in for Minecraft client (EntityRenderer), written for this project; not that program's code.
package net.minecraft.client.renderer.entity;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected final EntityRendererProvider.Context context;
    protected float shadowRadius;
    protected EntityRenderer(EntityRendererProvider.Context context) { this.context = context; }
    public abstract S createRenderState();
    public final S createRenderState(T entity, float partialTick) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        return state;
    }
    public void extractRenderState(T entity, S state, float partialTick) {
        state.entityType = entity.getType();
        // The stub copies the current position without blending the previous position by
        // partialTick as the game does, and it leaves lightCoords at its default.
        state.x = entity.getX();
        state.y = entity.getY();
        state.z = entity.getZ();
        state.ageInTicks = entity.tickCount + partialTick;
    }
    protected boolean affectedByCulling(T entity) { return true; }
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {}
}
