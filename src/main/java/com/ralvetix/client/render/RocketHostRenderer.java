/*
 * Hands a block entity's rocket drawing to a RocketHost. Extraction stores the host's snapshot of
 * the block entity in the state. submit passes that snapshot to the host's draw, together with a
 * RocketPronter and a callback. The callback submits each piece the host emits with a cutout
 * render type, culled or not as the host asks, lit by the state's light.
 */
package com.ralvetix.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class RocketHostRenderer<T extends BlockEntity, S> implements BlockEntityRenderer<T, RocketHostRenderer.State<S>> {

	private final RocketHost<T, S> host;
	/**
	 * One instance per renderer, passed to every draw call for all block entities this renderer
	 * handles.
	 */
	private final RocketPronter pronter = new RocketPronter();

	public RocketHostRenderer(RocketHost<T, S> host) {
		this.host = host;
	}

	@Override
	public State<S> createRenderState() {
		return new State<>();
	}

	public int getViewDistance() {
		return 256;
	}

	public boolean shouldRenderOffScreen() {
		return true;
	}

	@Override
	public void extractRenderState(T be, State<S> state, float partialTick, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		BlockEntityRenderer.super.extractRenderState(be, state, partialTick, cameraPosition, breakProgress);
		state.snapshot = host.snapshot(be);
	}

	@Override
	public void submit(State<S> state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
		final int light = state.lightCoords;
		host.draw(state.snapshot, pronter, pose, (piece, cull) -> collector.submitCustomGeometry(pose,
				cull ? RenderTypes.entityCutoutCull(piece.texture()) : RenderTypes.entityCutout(piece.texture()),
				(p, buffer) -> piece.render(p, buffer, light)));
	}

	public static final class State<S> extends BlockEntityRenderState {
		/**
		 * Holds whatever host.snapshot returned during extraction; draw receives only this, never
		 * the block entity itself.
		 */
		S snapshot;
	}
}
