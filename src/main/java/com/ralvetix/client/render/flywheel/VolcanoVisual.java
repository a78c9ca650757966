/*
 * Renders the lightning volcano's beam as three BeamVisual layers that share one base matrix and
 * endpoint, so they follow the same path. The constructor creates the beams, fixes a render box
 * and writes a first frame. Each frame then hides all three while chargetime is nonzero, or
 * updates them from flashd and the game time.
 */
package com.ralvetix.client.render.flywheel;

import com.hbm.client.render.flywheel.BeamVisual;
import com.hbm.render.util.BeamPronter;
import com.ralvetix.blockentity.deco.LightningVolcanoBlockEntity;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.visual.AbstractBoundedBlockEntityVisual;
import dev.engine_room.flywheel.lib.visual.CulledDynamicVisual;

import java.util.function.Consumer;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * The lightning volcano's zap column on Flywheel: three layered {@link BeamVisual}s sharing one base
 * transform, retargeted each frame from the world clock. Hidden while the block entity is charging.
 */
public final class VolcanoVisual extends AbstractBoundedBlockEntityVisual<LightningVolcanoBlockEntity>
		implements CulledDynamicVisual {

	private final BeamVisual core;
	private final BeamVisual arcSlow;
	private final BeamVisual arcFast;
	/**
	 * Built once. Tracing it, the local origin lands at block point (0.5, 0, 0.5) and local −Z
	 * turns into +Y, so the beam starts at the bottom centre of the block and runs straight up.
	 */
	private final Matrix4f base = new Matrix4f()
			.translation(0.5F, 0F, 0.5F).rotateY((float) (Math.PI / 2))
			.translate(0F, 0.5F, -0.5F).rotateX((float) (Math.PI / 2)).translate(0F, 0.5F, 0.5F);
	private final AABB extent;

	public VolcanoVisual(VisualizationContext ctx, LightningVolcanoBlockEntity be, float partialTick) {
		super(ctx, be, partialTick);
		this.core = new BeamVisual(ctx, level, pos, false, 6, 1F);
		this.arcSlow = new BeamVisual(ctx, level, pos, false, 2, 1F);
		this.arcFast = new BeamVisual(ctx, level, pos, false, 2, 1F);
		// The block's cell extended 202 up and widened by 4 on each horizontal side, enough for
		// the beam at flashd up to about 102.
		this.extent = new AABB(pos).expandTowards(0, 202, 0).inflate(4, 0, 4);
		writeFrame();
	}

	@Override
	public void frame(DynamicVisual.Context ctx) {
		writeFrame();
	}

	private void writeFrame() {
		if (blockEntity.chargetime != 0) {
			core.hide();
			arcSlow.hide();
			arcFast.hide();
			return;
		}
		float flashd = blockEntity.flashd;
		// Falls linearly from 1 at flashd 0 to 0 at flashd 110 or more; flashd 55 gives 0.5. It
		// scales the core's two size arguments and the arcs' last argument.
		float f = 1F - Math.min(1, flashd / 110F);
		// The beam lengthens with flashd: flashd 55 puts the end 155 blocks up after the base
		// transform.
		Vec3 end = new Vec3(0, 0, -100F - flashd);
		long time = level.getGameTime();

		core.update(base, end, BeamPronter.EnumWaveType.SPIRAL, 0, 8,
				0F, 3F * f, 0x101020, 0x101020, 2F * f);
		// The seed argument changes every second tick for this arc and every fourth tick for the
		// next, and wraps after 1000 steps.
		arcSlow.update(base, end, BeamPronter.EnumWaveType.RANDOM, (int) (time / 2) % 1000,
				26, 3F, 0.125F, 0x202060, 0x202060, 0.5F * f);
		arcFast.update(base, end, BeamPronter.EnumWaveType.RANDOM, (int) (time / 4) % 1000,
				26, 3F, 0.125F, 0x202060, 0x202060, 0.5F * f);
	}

	@Override
	protected AABB getRenderBoundingBox() {
		return extent;
	}

	@Override
	public void collectCrumblingInstances(Consumer<Instance> consumer) {
	}

	@Override
	protected void _delete() {
		// Each beam owns its own instances and deletes them.
		core.delete();
		arcSlow.delete();
		arcFast.delete();
	}
}
