// Stand-in for the HBM Nuclear Tech base mod (Flywheel visuals), written for this project; not that program's code.
package com.hbm.client.render.flywheel;
import dev.engine_room.flywheel.api.instance.InstancerProvider;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;
import org.joml.FrustumIntersection;
import org.joml.Vector3f;
public abstract class HbmDynamicEntityVisual<T extends Entity> implements DynamicVisual {
    protected final VisualizationContext visualizationContext;
    protected final T entity;
    protected final Level level;
    private boolean deleted;
    protected HbmDynamicEntityVisual(VisualizationContext context, T entity, float partialTick) { visualizationContext = context; this.entity = entity; level = entity.level(); }
    protected InstancerProvider instancerProvider() { return visualizationContext.instancerProvider(); }
    public boolean isVisible(FrustumIntersection frustum) { return !deleted; }
    protected boolean sphereVisible(FrustumIntersection frustum, float yOffset, float radius) { return frustum.testSphere((float) entity.getX(), (float) entity.getY() + yOffset, (float) entity.getZ(), radius); }
    protected Vector3f getVisualPosition(float partialTick, Vector3f out) { return out.set((float) entity.getX(), (float) entity.getY(), (float) entity.getZ()); }
    protected int computePackedLight(float partialTick) {
        BlockPos pos = BlockPos.containing(entity.getX(), entity.getEyeY(), entity.getZ());
        return level.getBrightness(LightLayer.BLOCK, pos) << 4 | level.getBrightness(LightLayer.SKY, pos) << 20;
    }
    protected abstract void frame(DynamicVisual.Context context);
    protected void _delete() {}
    public final void delete() { if (!deleted) { deleted = true; _delete(); } }
}
