/*
 * Draws an orrery around a block: a sun cube at the block's centre, one cube per orbiting body,
 * and a closed line loop for each body's orbit. extractRenderState asks OrreryPronter for a scene
 * only when native drawing is forced or the level lacks Flywheel visualization support; otherwise
 * the scene stays null and submit draws nothing. submit lays everything out from the block centre,
 * and planet positions, sizes and orbit lines all share the sun's scale.
 */
package com.ralvetix.client.render;

import com.hbm.client.render.HybridBlockEntityRenderState;
import com.hbm.render.util.Vertices;
import com.ralvetix.blockentity.deco.OrreryBlockEntity;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;

import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.ARGB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class OrreryRenderer implements BlockEntityRenderer<OrreryBlockEntity, OrreryRenderer.State> {

	/**
	 * Vertex colour for every cube face: fully opaque, with 0.8 on each colour channel.
	 */
	private static final int LIT = ARGB.colorFromFloat(1f, 0.8f, 0.8f, 0.8f);

	public static final class State extends HybridBlockEntityRenderState {
		/**
		 * Null when extraction skipped building the scene, which makes submit return at once.
		 */
		OrreryPronter.@Nullable Scene scene;
	}

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(OrreryBlockEntity be, State state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		BlockEntityRenderer.super.extractRenderState(be, state, partialTicks, cameraPosition, breakProgress);
		state.scene = state.forceNative || !VisualizationManager.supportsVisualization(be.getLevel())
			? OrreryPronter.scene(be.getLevel(), partialTicks)
			: null;
	}

	@Override
	public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		OrreryPronter.Scene scene = state.scene;
		if (scene == null) return;
		poseStack.pushPose();
		poseStack.translate(0.5, 0.5, 0.5);

		// The sun is submitted before the sun scale is applied, and each face maps only the 3/8 to
		// 5/8 region of its texture.
		collector.submitCustomGeometry(poseStack, OrreryRenderTypes.cube(scene.sun().texture), (pose, buf) -> cube(pose, buf, 3f / 8f, 5f / 8f));

		double sunScale = OrreryPronter.scale(scene.sun());
		// Every body position, body size and orbit point below is multiplied by this factor.
		poseStack.scale((float) sunScale, (float) sunScale, (float) sunScale);

		for (var metric : scene.metrics()) {
			CelestialBody body = metric.body;
			float scale = (float) OrreryPronter.bodyScale(body);
			poseStack.pushPose();
			// Swaps y and z so the metric's z becomes the vertical axis; orbit applies the same
			// swap, so bodies sit on their lines.
			poseStack.translate(metric.position.x, metric.position.z, metric.position.y);
			poseStack.scale(scale, scale, scale);
			collector.submitCustomGeometry(poseStack, OrreryRenderTypes.cube(body.texture), (pose, buf) -> cube(pose, buf, 0, 1));
			poseStack.popPose();
		}

		// All orbits go into a single LINES submission rather than one per body.
		List<SolarSystem.OrreryMetric> metrics = scene.metrics();
		collector.submitCustomGeometry(poseStack, OrreryRenderTypes.LINES, (pose, buf) -> {
			for (var metric : metrics) orbit(pose, buf, metric);
		});
		poseStack.popPose();
	}

	private static void cube(PoseStack.Pose pose, VertexConsumer buf, float uvMin, float uvMax) {
		// One buffer is reused for every vertex: x, y, z and then u, v, as filled in by
		// cubeVertex.
		float[] vertex = new float[5];
		for (int i = 0; i < OrreryPronter.CUBE_VERTICES; i++) {
			OrreryPronter.cubeVertex(i, uvMin, uvMax, vertex);
			Vertices.emit(buf, pose, vertex[0], vertex[1], vertex[2], LIT, vertex[3], vertex[4],
					15728880, 0, 0, 1);
		}
	}

	/**
	 * Draws the path as a closed loop, joining each point to the next and wrapping the last back
	 * to the first; a 4-point path gives segments 0-1, 1-2, 2-3 and 3-0. Both ends of a segment
	 * carry its unit direction as the normal, with y and z swapped as for the bodies.
	 */
	private static void orbit(PoseStack.Pose pose, VertexConsumer buf, SolarSystem.OrreryMetric metric) {
		int color = OrreryPronter.orbitColor(metric.body);
		Vec3[] path = metric.orbitalPath;
		for (int i = 0; i < path.length; i++) {
			Vec3 a = path[i];
			Vec3 b = path[(i + 1) % path.length];
			float nx = (float) (b.x - a.x), ny = (float) (b.z - a.z), nz = (float) (b.y - a.y);
			float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
			nx /= len; ny /= len; nz /= len;
			Vertices.emitLine(buf, pose, (float) a.x, (float) a.z, (float) a.y, color, nx, ny, nz, 1);
			Vertices.emitLine(buf, pose, (float) b.x, (float) b.z, (float) b.y, color, nx, ny, nz, 1);
		}
	}

	public boolean shouldRenderOffScreen() {
		return true;
	}

	public int getViewDistance() {
		return 256;
	}
}
