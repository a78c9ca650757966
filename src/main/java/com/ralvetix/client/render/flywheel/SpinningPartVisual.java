/*
 * Draws one rotating piece of a block entity as a single transformed Flywheel instance, using a
 * mesh usually baked by meshOf. The constructor creates the instance and writes the first frame,
 * and each later frame calls writeFrame. writeFrame reads the part's angle and returns at once
 * when it equals the last one written. Otherwise it rebuilds the world pose, the instance
 * transform and the light-section bounds. lastAngle, both matrices and the bounds accumulator are
 * kept between frames and reused rather than reallocated.
 */
package com.ralvetix.client.render.flywheel;

import com.hbm.client.render.flywheel.LightBounds;
import com.hbm.client.render.flywheel.MeshPart;
import com.ralvetix.client.render.SpinningPart;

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
import dev.engine_room.flywheel.lib.visual.AbstractBoundedBlockEntityVisual;
import dev.engine_room.flywheel.lib.visual.CulledDynamicVisual;

import java.util.function.Consumer;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/**
 * A spinning part of a block entity ({@link SpinningPart}): one transformed instance whose pose is
 * the part's {@code pose} at the animation angle, rewritten only when the angle changes. The light
 * sections follow the posed mesh.
 */
public final class SpinningPartVisual<T extends BlockEntity> extends AbstractBoundedBlockEntityVisual<T>
		implements ShaderLightVisual, CulledDynamicVisual {

	private final SpinningPart<T> part;
	private final MeshPart mesh;
	private final TransformedInstance instance;

	/**
	 * Holds only the part's local spin pose; instancePose is that pose with the block translation
	 * in front of it. The light-bounds step needs the local pose paired with pos, so the two are
	 * kept apart.
	 */
	private final Matrix4f partPose = new Matrix4f();
	private final Matrix4f instancePose = new Matrix4f();
	private final AABB extent;
	/**
	 * Scratch box of six doubles that LightBounds resets and refills on every write that is not
	 * skipped.
	 */
	private final double[] lightBoundsAccumulator = new double[6];
	/**
	 * The previous result of LightBounds.sections, fed back into the next call.
	 */
	private @Nullable AABB lastLightBounds;
	private float lastAngle = Float.NaN; // NaN forces the first frame to write

	public SpinningPartVisual(VisualizationContext ctx, T be, float partialTick, SpinningPart<T> part, MeshPart mesh) {
		super(ctx, be, partialTick);
		this.part = part;
		this.mesh = mesh;
		// The part's box moved to this block; it is both the render bounding box and the starting
		// box for the light bounds.
		this.extent = part.extent().at(pos);
		this.instance = instancerProvider().instancer(InstanceTypes.TRANSFORMED, mesh.model()).createInstance();
		// Writing here gives the instance a real pose before the first frame call.
		writeFrame(partialTick);
	}

	/** Baked mesh for one smoothed group of the part's model. */
	public static <T extends BlockEntity> MeshPart meshOf(SpinningPart<T> part) {
		// part.cull() only chooses between culled and unculled cutout; every other material
		// setting is fixed.
		Material mat = SimpleMaterial.builderOf(part.cull() ? Materials.CUTOUT : Materials.CUTOUT_NO_CULL)
				.texture(part.texture())
				.mipmap(false)
				.cutout(CutoutShaders.ONE_TENTH)
				.light(LightShaders.SMOOTH)
				.ambientOcclusion(false)
				.cardinalLightingMode(CardinalLightingMode.CHUNK)
				.build();
		// groupId indexes the mesh's groups array, so an id outside it throws
		// ArrayIndexOutOfBoundsException.
		return MeshPart.obj(part.mesh().groups[part.groupId()], part.mesh().smoothing(), mat);
	}

	@Override
	public void frame(DynamicVisual.Context ctx) {
		writeFrame(ctx.partialTick());
	}

	private void writeFrame(float partialTick) {
		float angle = part.angle().at(blockEntity, partialTick);
		// Exact float comparison: a part whose angle stays the same, say 0 every frame, skips the
		// pose, upload and light work. NaN never equals anything, so the first call always writes.
		if (angle == lastAngle) return;
		lastAngle = angle;
		// partPose is reset to identity before pose fills it, because the matrix is reused across
		// writes.
		part.pose(blockState, angle, partPose.identity());
		// World pose = block pos → the part's spin pose.
		instancePose.translation(visualPos.getX(), visualPos.getY(), visualPos.getZ()).mul(partPose);
		instance.setTransform(instancePose).light(0).setChanged();

		// Light bounds: the extent united with the posed (rotated) mesh, not only the pre-spin extent.
		LightBounds.resetBounds(lightBoundsAccumulator, extent);
		// The mesh is measured with the local pose and pos, so rotated corners that stick out of
		// the pre-spin extent still enlarge the bounds.
		LightBounds.includeLightBounds(lightBoundsAccumulator, mesh.model(), partPose, pos);
		lastLightBounds = LightBounds.sections(lightSections, lightBoundsAccumulator, lastLightBounds);
	}

	@Override
	public void setSectionCollector(SectionTrackedVisual.SectionCollector sectionCollector) {
		super.setSectionCollector(sectionCollector);
		// A new collector gets the sections recomputed from the last accumulator with no previous
		// bounds, so nothing is carried over from the old collector.
		lastLightBounds = LightBounds.sections(lightSections, lightBoundsAccumulator, null);
	}

	@Override
	protected AABB getRenderBoundingBox() {
		return extent;
	}

	@Override
	public void collectCrumblingInstances(Consumer<Instance> consumer) {
		consumer.accept(instance);
	}

	@Override
	protected void _delete() {
		instance.delete();
	}
}
