/*
 * Draws the thruster's exhaust as one transformed instance of a shared mesh. Every frame
 * writeFrame draws a random factor and multiplies it by thrustAmount. A result of zero or less
 * hides the instance. A positive result shows the instance stretched along the thruster's facing,
 * with alpha taken from the thrust. shown mirrors the instance's visibility, so setVisible is
 * called only when the state changes.
 */
package com.ralvetix.client.render.flywheel;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.client.render.flywheel.MeshPart;
import com.hbm.util.Facing;
import com.ralvetix.blockentity.machine.XenonThrusterBlockEntity;
import com.ralvetix.client.render.StationModels;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.visual.AbstractBoundedBlockEntityVisual;
import dev.engine_room.flywheel.lib.visual.CulledDynamicVisual;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

/**
 * The xenon thruster's exhaust plume on Flywheel: one blended instance of the exhaust mesh, given a
 * fresh random length every frame and faded by the live {@code thrustAmount}. Hidden while not
 * thrusting.
 */
public final class XenonThrusterVisual extends AbstractBoundedBlockEntityVisual<XenonThrusterBlockEntity>
		implements CulledDynamicVisual {

	/**
	 * Built once at class load from the model's "Exhaust" group and shared by every thruster
	 * visual.
	 */
	private static final MeshPart EXHAUST = MeshPart.obj(
			StationModels.xenon_thruster.groups[StationModels.xenon_thruster.partId("Exhaust")],
			StationModels.xenon_thruster.smoothing(),
			StationMaterials.blended(StationModels.xenon_exhaust_tex));

	private final TransformedInstance exhaust;
	private final RandomSource random = RandomSource.create();
	private final Matrix4f instancePose = new Matrix4f();
	private final AABB visible;
	private boolean shown;

	public XenonThrusterVisual(VisualizationContext ctx, XenonThrusterBlockEntity be, float partialTick) {
		super(ctx, be, partialTick);
		BlockPos p = pos;
		// A 9×3×9 box around the block, from 4 below to 5 above in x and z and from −1 to +2 in y,
		// so that the plume outside the block stays visible.
		this.visible = new AABB(p.getX() - 4, p.getY() - 1, p.getZ() - 4,
				p.getX() + 5, p.getY() + 2, p.getZ() + 5);
		this.exhaust = instancerProvider().instancer(InstanceTypes.TRANSFORMED, EXHAUST.model()).createInstance();
		// Starting hidden matches shown being false.
		this.exhaust.setVisible(false);
		writeFrame();
	}

	@Override
	public void frame(DynamicVisual.Context ctx) {
		writeFrame();
	}

	private void writeFrame() {
		float length = random.nextFloat();
		// With r drawn from [0, 1), the factor 1.2 − 0.2·r² lies in (1.0, 1.2]; r = 0.5 gives
		// 1.15, and a thrust of 0.5 makes the length 0.575. A thrust of zero or less hides the
		// plume.
		length = (1.2F - length * length * 0.2F) * blockEntity.thrustAmount;
		if (length <= 0F) {
			// Visibility is written only on a change of state, not every frame.
			if (shown) exhaust.setVisible(false);
			shown = false;
			return;
		}
		if (!shown) exhaust.setVisible(true);
		shown = true;

		// base transform (translate(0.5,-1,0.5) · rotY(yaw) · translate(0,0,-1.5)), then the Z
		// stretch by the plume length and a +Z shift.
		instancePose.translation(visualPos.getX(), visualPos.getY(), visualPos.getZ())
				.translate(0.5F, -1F, 0.5F)
				.rotateY(Facing.yaw((Direction) blockState.getValue(MultiblockCoreBlock.FACING), 0) * (float) (Math.PI / 180))
				.translate(0F, 0F, -1.5F)
				.scale(1F, 1F, length)
				.translate(0F, 0F, 1F);
		// The pose above keeps mesh z = −1 fixed at −1.5 and stretches the rest: with length 1.15
		// a vertex at z = 0 lands at −0.35. Alpha is the thrust clamped to [0, 1], while the
		// length uses the unclamped thrust.
		exhaust.setTransform(instancePose)
				.colorArgb(ARGB.colorFromFloat(Mth.clamp(blockEntity.thrustAmount, 0F, 1F), 1F, 1F, 1F))
				.light(0)
				.setChanged();
	}

	@Override
	protected AABB getRenderBoundingBox() {
		// The render box is just the block's cell; the plume's reach is covered by visibleBounds.
		return new AABB(pos);
	}

	@Override
	protected AABB visibleBounds() {
		return visible;
	}

	@Override
	public void collectCrumblingInstances(Consumer<Instance> consumer) {
	}

	@Override
	protected void _delete() {
		exhaust.delete();
	}
}
