// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.lib.visual;
import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.instance.InstancerProvider;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visual.SectionTrackedVisual.SectionCollector;
import dev.engine_room.flywheel.api.visual.Visual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.jspecify.annotations.Nullable;
public abstract class AbstractBoundedBlockEntityVisual<T extends BlockEntity> implements Visual {
    protected final VisualizationContext visualizationContext;
    protected final T blockEntity;
    protected final Level level;
    protected final BlockPos pos, visualPos;
    protected final BlockState blockState;
    protected @Nullable SectionCollector lightSections;
    protected AbstractBoundedBlockEntityVisual(VisualizationContext context, T blockEntity, float partialTick) {
        visualizationContext = context;
        this.blockEntity = blockEntity;
        level = blockEntity.getLevel();
        pos = blockEntity.getBlockPos();
        visualPos = pos;
        blockState = blockEntity.getBlockState();
    }
    protected InstancerProvider instancerProvider() {
        return visualizationContext.instancerProvider();
    }
    public void setSectionCollector(SectionCollector collector) {
        lightSections = collector;
    }
    public boolean doDistanceLimitThisFrame(DynamicVisual.Context context) {
        return context.distanceLimited();
    }
    protected AABB visibleBounds() {
        return getRenderBoundingBox();
    }
    protected abstract AABB getRenderBoundingBox();
    public abstract void collectCrumblingInstances(Consumer<Instance> consumer);
    protected abstract void _delete();
}
