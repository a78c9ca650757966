/*
 * Draws a block entity as a set of separately posed mesh groups described by a PosedParts. The
 * constructor resolves each part's render type and group id once, into arrays indexed like the
 * parts list. Each render state holds a matrix and a visibility flag per part at the same indices.
 * Extraction asks each part's Pose to fill its matrix, and submit draws only the parts that
 * returned true, each under its own matrix.
 */
package com.ralvetix.client.render;

import com.hbm.render.loader.HFRWavefrontObject;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.api.visualization.ConcurrentRenderStateExtraction;

import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

public class PosedPartsRenderer<T extends BlockEntity> implements BlockEntityRenderer<T, PosedPartsRenderer.State>,
		ConcurrentRenderStateExtraction {

	private final PosedParts<T> parts;
	/**
	 * Per part, entityCutoutCull when the part asks for culling and entityCutout otherwise; index
	 * i matches parts.parts().get(i).
	 */
	private final RenderType[] types;
	/**
	 * Group ids are looked up once here, so submit does not call partId for every frame.
	 */
	private final int[] groups;

	public PosedPartsRenderer(PosedParts<T> parts) {
		this.parts = parts;
		List<PosedParts.Part<T>> list = parts.parts();
		types = new RenderType[list.size()];
		groups = new int[list.size()];
		for (int i = 0; i < types.length; i++) {
			var part = list.get(i);
			types[i] = part.cull()
					? RenderTypes.entityCutoutCull(part.texture())
					: RenderTypes.entityCutout(part.texture());
			groups[i] = part.groupId();
		}
	}

	@Override
	public State createRenderState() {
		// Sized from types.length, so the state's arrays line up with the parts list read in
		// extract and submit.
		return new State(types.length);
	}

	public int getViewDistance() {
		return 256;
	}

	public boolean shouldRenderOffScreen() {
		return true;
	}

	@Override
	public void extractRenderState(T be, State state, float partialTick, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		BlockEntityRenderer.super.extractRenderState(be, state, partialTick, cameraPosition, breakProgress);
		List<PosedParts.Part<T>> list = parts.parts();
		for (int i = 0; i < state.poses.length; i++) {
			// identity() resets the reused matrix before the Pose writes into it, so no transform
			// from an earlier frame carries over; a false return hides the part for this frame.
			state.drawn[i] = list.get(i).pose().at(be, partialTick, state.poses[i].identity());
		}
	}

	@Override
	public void submit(State state, PoseStack ps, SubmitNodeCollector collector, CameraRenderState camera) {
		int light = state.lightCoords;
		List<PosedParts.Part<T>> list = parts.parts();
		for (int i = 0; i < state.poses.length; i++) {
			if (!state.drawn[i]) continue;
			HFRWavefrontObject mesh = list.get(i).mesh();
			// The light and group id are copied into locals for the geometry lambda to capture.
			final int group = groups[i];
			ps.pushPose();
			ps.mulPose(state.poses[i]);
			collector.submitCustomGeometry(ps, types[i], (pose, buffer) -> mesh.renderPart(pose, buffer, light, -1, group));
			ps.popPose();
		}
	}

	public static final class State extends BlockEntityRenderState {
		/**
		 * Allocated once per state and overwritten in place on each extraction.
		 */
		final Matrix4f[] poses;
		final boolean[] drawn;

		State(int parts) {
			this.poses = new Matrix4f[parts];
			for (int i = 0; i < poses.length; i++) poses[i] = new Matrix4f();
			this.drawn = new boolean[parts];
		}
	}
}
