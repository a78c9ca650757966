// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.lib.visual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
public abstract class AbstractDynamicExtentBlockEntityVisual<T extends BlockEntity> extends AbstractBoundedBlockEntityVisual<T> {
    private AABB bounds;
    protected AbstractDynamicExtentBlockEntityVisual(VisualizationContext context, T blockEntity, float partialTick) {
        super(context, blockEntity, partialTick);
    }
    public void beforeFrame() {
    }
    protected void refreshVisibleBounds() {
        bounds = visibleBounds();
    }
}
