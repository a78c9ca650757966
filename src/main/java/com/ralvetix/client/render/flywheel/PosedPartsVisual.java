package com.ralvetix.client.render.flywheel;

import com.hbm.client.render.flywheel.LightBounds;
import com.hbm.client.render.flywheel.MeshPart;
import com.ralvetix.client.render.PosedParts;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.material.CardinalLightingMode;
import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visual.SectionTrackedVisual;
import dev.engine_room.flywheel.api.visual.ShaderLightVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.material.CutoutShaders;
import dev.engine_room.flywheel.lib.material.LightShaders;
import dev.engine_room.flywheel.lib.material.Materials;
import dev.engine_room.flywheel.lib.material.SimpleMaterial;
import dev.engine_room.flywheel.lib.visual.AbstractDynamicExtentBlockEntityVisual;
import dev.engine_room.flywheel.lib.visual.CulledDynamicVisual;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/**
 * Draws a {@link PosedParts} object as instances of one shared {@link MeshPart} per part, writing one transform per
 * part each frame it moved.
 * <p>
 * A subclass may add further instances through {@link #replaceExtras}.
 */
public class PosedPartsVisual<T extends BlockEntity> extends AbstractDynamicExtentBlockEntityVisual<T> implements ShaderLightVisual, CulledDynamicVisual {
    /**
     * meshes, instances, poses, written and drawn are parallel: index i is the i-th entry of
     * parts.parts().
     */
    private final PosedParts<T> parts;
    private final MeshPart[] meshes;
    private final TransformedInstance[] instances;
    private final Matrix4f[] poses;
    /** The pose each instance's transform currently holds, to write a part only when its pose really moved. */
    private final Matrix4f[] written;
    /** Which parts were drawn on the last frame written, so a part reappearing rewrites its transform. */
    private final boolean[] drawn;
    /**
     * Scratch matrix for the world transform, reused for every part.
     */
    private final Matrix4f instancePose = new Matrix4f();
    /** {@link PosedParts#lit} at the block: the render bounds and the base of the light bounds. */
    private final AABB lit;
    /** {@link PosedParts#drawn} at the block: the visible bounds. */
    private final AABB visible;
    /**
     * Reused by every relight instead of being allocated.
     */
    private final double[] lightBoundsAccumulator = new double[6];
    private @Nullable AABB lastLightBounds;
    /** Whether the first frame has been written. */
    private boolean initialized;

    protected record Extra(TransformedInstance instance, MeshPart part, Matrix4f local) {
    }

    /**
     * Replaced as a whole by replaceExtras; starts empty.
     */
    private List<Extra> extras = List.of();

    public PosedPartsVisual(VisualizationContext context, T blockEntity, float partialTick,
                            PosedParts<T> parts, MeshPart[] meshes) {
        super(context, blockEntity, partialTick);
        this.parts = parts;
        this.meshes = meshes;
        lit = parts.lit().at(pos);
        visible = parts.drawn().at(pos);

        int count = meshes.length;
        instances = new TransformedInstance[count];
        poses = new Matrix4f[count];
        written = new Matrix4f[count];
        drawn = new boolean[count];
        for (int index = 0; index < count; index++) {
            instances[index] = instancerProvider()
                    .instancer(InstanceTypes.TRANSFORMED, meshes[index].model())
                    .createInstance();
            poses[index] = new Matrix4f();
            written[index] = new Matrix4f();
        }

        // With initialized still false, this sets every part's visibility and writes every drawn
        // part's transform.
        writeFrame(partialTick);
    }

    /**
     * The parts of {@code parts} as models: one per part, cut to the part's group, in the part's own texture. Each
     * part's material is {@code Materials.CUTOUT} for a part that culls and {@code CUTOUT_NO_CULL} for one that does
     * not.
     */
    public static <T extends BlockEntity> MeshPart[] meshesOf(PosedParts<T> parts) {
        List<PosedParts.Part<T>> list = parts.parts();
        MeshPart[] meshes = new MeshPart[list.size()];
        for (int index = 0; index < meshes.length; index++) {
            PosedParts.Part<T> part = list.get(index);
            Material material = SimpleMaterial.builderOf(part.cull() ? Materials.CUTOUT : Materials.CUTOUT_NO_CULL)
                    .texture(part.texture()).mipmap(false).cutout(CutoutShaders.ONE_TENTH)
                    .light(LightShaders.SMOOTH).ambientOcclusion(false)
                    .cardinalLightingMode(CardinalLightingMode.CHUNK)
                    .build();
            // Index i here must match part i of parts.parts(), since writeFrame pairs instance i
            // with list.get(i).
            meshes[index] = MeshPart.obj(part.mesh().groups[part.groupId()], part.mesh().smoothing(), material);
        }
        return meshes;
    }

    public void frame(DynamicVisual.Context context) {
        writeFrame(context.partialTick());
    }

    private void writeFrame(float partialTick) {
        List<PosedParts.Part<T>> list = parts.parts();
        boolean moved = false;
        for (int index = 0; index < instances.length; index++) {
            // The pose matrix is reset to identity before the part writes into it; the result says
            // whether the part draws this frame.
            boolean draws = list.get(index).pose().at(blockEntity, partialTick, poses[index].identity());
            boolean revealed = draws && (!initialized || !drawn[index]);
            // Absent parts are hidden rather than deleted, so a part that comes back reappears without a rebuild.
            if (draws != drawn[index] || !initialized) {
                instances[index].setVisible(draws);
            }
            drawn[index] = draws;
            // Rewritten only when the pose moved or the part was just revealed.
            if (draws && (revealed || !poses[index].equals(written[index]))) {
                written[index].set(poses[index]);
                // Poses are local to the block, so the block's visual position is applied first to
                // get the instance transform.
                instancePose.translation(visualPos.getX(), visualPos.getY(), visualPos.getZ()).mul(poses[index]);
                // The light field stays zero; lighting comes from the sections that relight
                // collects.
                instances[index].setTransform(instancePose).light(0).setChanged();
                moved = true;
            }
        }
        initialized = true;
        // Light bounds follow the part poses, so they are recomputed only after some part's
        // transform changed.
        if (moved) {
            relight();
        }
    }

    /** Deletes the current extra instances, takes {@code next} in their place and recomputes the light bounds. */
    protected final void replaceExtras(List<Extra> next) {
        for (Extra extra : extras) {
            extra.instance().delete();
        }
        extras = next;
        relight();
    }

    /** The light bounds: the lit box, extended by every drawn part and every extra instance. */
    private void relight() {
        LightBounds.resetBounds(lightBoundsAccumulator, lit);
        for (int index = 0; index < instances.length; index++) {
            if (drawn[index]) {
                // Only drawn parts widen the light bounds; a hidden part's last pose is ignored.
                LightBounds.includeLightBounds(lightBoundsAccumulator, meshes[index].model(), poses[index], pos);
            }
        }
        for (Extra extra : extras) {
            LightBounds.includeLightBounds(lightBoundsAccumulator, extra.part().model(), extra.local(), pos);
        }
        // Hands the new bounds to the light sections, passing the previous bounds back in.
        lastLightBounds = LightBounds.sections(lightSections, lightBoundsAccumulator, lastLightBounds);
    }

    @Override
    public void setSectionCollector(SectionTrackedVisual.SectionCollector sectionCollector) {
        super.setSectionCollector(sectionCollector);
        lastLightBounds = null;
        relight();
    }

    @Override
    protected AABB getRenderBoundingBox() {
        return lit;
    }

    protected AABB visibleBounds() {
        return visible;
    }

    @Override
    public void collectCrumblingInstances(Consumer<Instance> consumer) {
        // Hidden parts are left out of the crumbling overlay; extras are always included.
        for (int index = 0; index < instances.length; index++) {
            if (drawn[index]) {
                consumer.accept(instances[index]);
            }
        }
        for (Extra extra : extras) {
            consumer.accept(extra.instance());
        }
    }

    @Override
    protected void _delete() {
        // Hidden instances are still live, so they are deleted too.
        for (TransformedInstance instance : instances) {
            instance.delete();
        }
        for (Extra extra : extras) {
            extra.instance().delete();
        }
    }
}
