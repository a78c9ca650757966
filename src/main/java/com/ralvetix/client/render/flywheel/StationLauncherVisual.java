/*
 * Adds a rocket stack to the posed-parts visual as extra transformed instances. The constructor
 * snapshots the rocket and builds the extras. beforeFrame compares the block entity's live rocket
 * with that snapshot; on a difference it re-snapshots, widens the visible bounds and sets stale.
 * The next frame then rebuilds the extras before the base frame runs. drawn, visible and stale are
 * the state these steps share.
 */
package com.ralvetix.client.render.flywheel;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.client.render.flywheel.MeshPart;
import com.hbm.util.Facing;
import com.ralvetix.blockentity.machine.OrbitalStationLauncherBlockEntity;
import com.ralvetix.client.render.PosedParts;
import com.ralvetix.client.render.RocketPronter;
import com.ralvetix.client.render.StationRenders;
import com.ralvetix.handler.RocketStruct;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

/**
 * An orbital launch platform's rocket on Flywheel. The stack's parts are baked into extra
 * {@link PosedParts} instances at the launcher's yaw. The stack is recaptured only when the rocket
 * data changes, and the visible bound is widened to cover the whole rocket.
 */
public final class StationLauncherVisual extends PosedPartsVisual<OrbitalStationLauncherBlockEntity> {

	private final RocketPronter pronter;
	private final float yaw;
	private RocketStruct drawn;
	private AABB visible;
	private boolean stale;

	public StationLauncherVisual(VisualizationContext ctx, OrbitalStationLauncherBlockEntity be,
			float partialTick, PosedParts<OrbitalStationLauncherBlockEntity> parts, MeshPart[] meshes,
			RocketPronter pronter) {
		super(ctx, be, partialTick, parts, meshes);
		this.pronter = pronter;
		// Yaw comes from the multiblock core's FACING and is fixed for this visual's lifetime;
		// only the rocket can trigger a rebuild.
		this.yaw = Facing.yaw((Direction) be.getBlockState().getValue(MultiblockCoreBlock.FACING), 0);
		track();
		rebuild();
	}

	/** Snapshot the rocket and rebuild the visible bound (base bound ∪ the rocket's box). */
	private void track() {
		// A copy, so that a change made in place to the live rocket shows up as inequality in
		// beforeFrame.
		drawn = blockEntity.rocket.copy();
		visible = super.visibleBounds().minmax(StationRenders.launcherRocketBox(pos, drawn));
	}

	@Override
	public void beforeFrame() {
		// An unchanged rocket costs one equals call per frame.
		if (blockEntity.rocket.equals(drawn)) return;
		track();
		stale = true;
		refreshVisibleBounds();
	}

	@Override
	public void frame(DynamicVisual.Context ctx) {
		if (stale) rebuild();
		super.frame(ctx);
	}

	private void rebuild() {
		// Cleared first so that a rebuild is done once per change.
		stale = false;
		List<Extra> extra = new ArrayList<>();
		PoseStack pose = new PoseStack();
		StationRenders.launcherRocketOrigin(pose, yaw, drawn);
		pronter.visit(drawn, null, false, 0, 0, 0F, pose, piece -> {
			// The matrix is copied for each piece because the same pose stack keeps changing while
			// visit walks the stack.
			Matrix4f p = new Matrix4f(pose.last().pose());
			for (MeshPart mesh : RocketHostVisual.parts(piece, true)) {
				TransformedInstance inst = instancerProvider().instancer(InstanceTypes.TRANSFORMED, mesh.model()).createInstance();
				inst.setTransform(new Matrix4f().translation(visualPos.getX(), visualPos.getY(), visualPos.getZ()).mul(p))
						.light(0).setChanged();
				extra.add(new Extra(inst, mesh, p));
			}
		});
		// The whole set of extras is handed over as one new list.
		replaceExtras(extra);
	}

	@Override
	protected AABB visibleBounds() {
		return visible;
	}
}
