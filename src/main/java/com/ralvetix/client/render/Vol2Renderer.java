/*
 * Draws the lightning volcano's column with BeamPronter from a small State. Extraction records
 * whether the charge timer is at zero, along with the flashd value and the level's game time, and
 * submit turns these into the beam's height, widths and wave seeds. The renderer also allows
 * off-screen rendering and a 256-block view distance, so the tall column can still be drawn when
 * the block itself is out of view.
 */
package com.ralvetix.client.render;

import com.hbm.render.util.BeamPronter;
import com.ralvetix.blockentity.deco.LightningVolcanoBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.api.visualization.ConcurrentRenderStateExtraction;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The lightning volcano's zap column when no Flywheel visual draws it: a dark spiral core and two
 * random arcs rising from the block, fading as the flash runs out. Nothing is drawn while charging.
 */
public class Vol2Renderer implements BlockEntityRenderer<LightningVolcanoBlockEntity, Vol2Renderer.State>,
		ConcurrentRenderStateExtraction {

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(LightningVolcanoBlockEntity be, State state, float partialTick, Vec3 cameraPosition,
			ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		BlockEntityRenderer.super.extractRenderState(be, state, partialTick, cameraPosition, breakProgress);
		// Shown only while chargetime is exactly 0; any other value hides the column.
		state.shown = be.chargetime == 0;
		state.flashd = be.flashd;
		state.time = be.getLevel().getGameTime();
	}

	@Override
	public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
		if (!state.shown) return;
		// Fades the widths from 1 at flashd 0 to 0 at flashd 110 or more.
		float f = 1F - Math.min(1, state.flashd / 110F);
		// The column grows with flashd: 100 blocks high at flashd 0 and 150 at flashd 50.
		Vec3 column = new Vec3(0, 100F + state.flashd, 0);
		pose.pushPose();
		pose.translate(0.5F, 0F, 0.5F);
		// The core's width is 3·f·2·f = 6·f², which is 6 at flashd 0 and 1.5 at flashd 55. The
		// other arguments are passed as they stand.
		BeamPronter.prontBeam(pose, collector, column, BeamPronter.EnumWaveType.SPIRAL, BeamPronter.EnumBeamType.SOLID,
				0x101020, 0x101020, 0, 8, 0F, 6, 3F * f * 2F * f);
		// The arcs' seeds step every 2 and every 4 ticks, wrapping at 1000.
		BeamPronter.prontBeam(pose, collector, column, BeamPronter.EnumWaveType.RANDOM, BeamPronter.EnumBeamType.SOLID,
				0x202060, 0x202060, (int) (state.time / 2) % 1000, 26, 3F, 2, 0.125F * 0.5F * f);
		// The two arcs share every argument except the seed. Their width falls linearly with f,
		// from 0.0625 at flashd 0.
		BeamPronter.prontBeam(pose, collector, column, BeamPronter.EnumWaveType.RANDOM, BeamPronter.EnumBeamType.SOLID,
				0x202060, 0x202060, (int) (state.time / 4) % 1000, 26, 3F, 2, 0.125F * 0.5F * f);
		pose.popPose();
	}

	@Override
	public boolean shouldRenderOffScreen() {
		return true;
	}

	@Override
	public int getViewDistance() {
		return 256;
	}

	public static final class State extends BlockEntityRenderState {
		boolean shown;
		float flashd;
		long time;
	}
}
