package com.ralvetix.client.render.flywheel;

import com.hbm.client.render.flywheel.LightBounds;
import com.hbm.client.render.flywheel.MeshPart;
import com.hbm.render.loader.GroupObject;
import com.ralvetix.client.render.RocketHost;
import com.ralvetix.client.render.RocketPronter;
import com.mojang.blaze3d.vertex.PoseStack;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/**
 * Draws what a {@link RocketHost} paints with the {@link RocketPronter} as instances.
 * <p>
 * Piece meshes are built once per key and shared by every visual in the world; the pose the callback's stack holds
 * is written as one transform per instance. The callback reruns only when the host's snapshot changes.
 */
public final class RocketHostVisual<T extends BlockEntity, S> extends AbstractDynamicExtentBlockEntityVisual<T> implements ShaderLightVisual, CulledDynamicVisual {
    /** One mesh build per piece, clip height and cull mode, shared by every visual in the world. */
    private static final Map<PieceKey, MeshPart[]> PARTS = new ConcurrentHashMap<>();

    private final RocketHost<T, S> host;
    private final RocketPronter pronter;
    private final List<TransformedInstance> instances = new ArrayList<>();
    private final Matrix4f instancePose = new Matrix4f();
    private final double[] lightBoundsAccumulator = new double[6];
    /** The block's own box, the base of the light bounds. */
    private final AABB anchor;
    /**
     * The snapshot the current instances were built from.
     */
    private S drawn;
    private AABB bounds;
    /** True until the callback has run for the current snapshot. */
    private boolean stale = true;
    private @Nullable AABB lastLightBounds;

    public RocketHostVisual(VisualizationContext context, T blockEntity, float partialTick, RocketHost<T, S> host, RocketPronter pronter) {
        super(context, blockEntity, partialTick);
        this.host = host;
        this.pronter = pronter;
        // The light bounds start from this box and grow with each piece.
        anchor = new AABB(pos);
        drawn = host.snapshot(blockEntity);
        bounds = host.bounds(pos, drawn);
        rebuild();
    }

    public void beforeFrame() {
        // A changed snapshot updates the bounds and marks the instances for a rebuild on the next frame.
        S snapshot = host.snapshot(blockEntity);
        // S needs a value equals and the snapshot must not be null; an equal snapshot keeps the
        // current instances and bounds.
        if (snapshot.equals(drawn)) {
            return;
        }
        drawn = snapshot;
        bounds = host.bounds(pos, snapshot);
        // bounds is set before refreshVisibleBounds so the refresh sees the new box.
        stale = true;
        refreshVisibleBounds();
    }

    public void frame(DynamicVisual.Context context) {
        if (stale) {
            rebuild();
        }
    }

    private void rebuild() {
        stale = false;
        // Every rebuild starts from nothing: all previous instances are deleted and recreated from
        // the snapshot.
        for (TransformedInstance instance : instances) {
            instance.delete();
        }
        instances.clear();
        LightBounds.resetBounds(lightBoundsAccumulator, anchor);
        // A fresh stack starts at identity, so the host's transforms apply only to this rebuild.
        PoseStack pose = new PoseStack();
        host.draw(drawn, pronter, pose, (piece, cull) -> {
            // The stack's top pose at the moment a piece is painted becomes that piece's
            // transform.
            Matrix4f local = pose.last().pose();
            for (MeshPart part : parts(piece, cull)) {
                TransformedInstance instance = instancerProvider()
                        .instancer(InstanceTypes.TRANSFORMED, part.model())
                        .createInstance();
                instancePose.translation(visualPos.getX(), visualPos.getY(), visualPos.getZ()).mul(local);
                instance.setTransform(instancePose).light(0).setChanged();
                instances.add(instance);
                LightBounds.includeLightBounds(lightBoundsAccumulator, part.model(), local, pos);
            }
        });
        lastLightBounds = LightBounds.sections(lightSections, lightBoundsAccumulator, lastLightBounds);
    }

    /** The piece's groups as models, clipped at {@code clipTop} unless it is NaN, cached per piece and cull mode. */
    public static MeshPart[] parts(RocketPronter.Piece piece, boolean cull) {
        // Record equality compares floats as Float.compare does, so every NaN clipTop maps to the
        // same key.
        return PARTS.computeIfAbsent(new PieceKey(piece.id(), piece.group(), piece.texture(), piece.clipTop(), cull), key -> {
            Material material = SimpleMaterial.builderOf(cull ? Materials.CUTOUT : Materials.CUTOUT_NO_CULL)
                    .texture(piece.texture()).mipmap(false).cutout(CutoutShaders.ONE_TENTH)
                    .light(LightShaders.SMOOTH).ambientOcclusion(false)
                    .cardinalLightingMode(CardinalLightingMode.CHUNK)
                    .build();
            GroupObject[] groups = piece.mesh().groups;
            // A negative group means every group of the mesh.
            int first = piece.group() < 0 ? 0 : piece.group();
            int last = piece.group() < 0 ? groups.length - 1 : piece.group();
            List<MeshPart> parts = new ArrayList<>();
            for (int g = first; g <= last; g++) {
                GroupObject group = Float.isNaN(piece.clipTop())
                        ? groups[g]
                        : groups[g].clipped(piece.mesh().smoothing(), new float[][]{{0.0f, -1.0f, 0.0f, -piece.clipTop()}});
                // Clipping can leave nothing of a group; such groups are skipped, so the array may
                // be empty.
                if (group != null) {
                    // Clipped groups are always built with smoothing on.
                    parts.add(MeshPart.obj(group, Float.isNaN(piece.clipTop()) ? piece.mesh().smoothing() : true, material));
                }
            }
            return parts.toArray(MeshPart[]::new);
        });
    }

    @Override
    public void setSectionCollector(SectionTrackedVisual.SectionCollector collector) {
        super.setSectionCollector(collector);
        // The accumulator still holds the last rebuild's bounds, so a new collector gets the
        // sections without a rebuild.
        lastLightBounds = LightBounds.sections(lightSections, lightBoundsAccumulator, lastLightBounds);
    }

    @Override
    protected AABB getRenderBoundingBox() {
        return bounds;
    }

    @Override
    public void collectCrumblingInstances(Consumer<Instance> consumer) {
        instances.forEach(consumer);
    }

    @Override
    protected void _delete() {
        for (TransformedInstance instance : instances) {
            instance.delete();
        }
    }

    /** Cache key for a piece's models. */
    private record PieceKey(Identifier mesh, int group, Identifier texture, float clipTop, boolean cull) {
    }
}
