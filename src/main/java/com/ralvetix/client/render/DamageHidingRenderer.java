/*
 * Wraps another block entity renderer and passes each frame through to it unless
 * ThermalMachineDamage reports the machine damaged. The wrapper's State carries the base
 * renderer's own state plus the damaged flag. Extraction sets the flag first and fills the base
 * state only when the machine is not damaged. Submit reads the same flag, so a damaged frame never
 * submits base state.
 */
package com.ralvetix.client.render;

import com.ralvetix.blockentity.machine.ThermalMachineDamage;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * A base machine renderer, skipped while the machine is damaged: the damaged block model shows
 * then, as the Flywheel visual hides its parts.
 */
public class DamageHidingRenderer<T extends BlockEntity, B extends BlockEntityRenderState> implements BlockEntityRenderer<T, DamageHidingRenderer.State> {

	private final BlockEntityRenderer<T, B> base;

	protected DamageHidingRenderer(BlockEntityRenderer<T, B> base) {
		this.base = base;
	}

	public static final class State extends BlockEntityRenderState {
		/**
		 * Made together with this state and kept for its whole life.
		 */
		final BlockEntityRenderState base;
		boolean damaged;

		State(BlockEntityRenderState base) {
			this.base = base;
		}
	}

	@SuppressWarnings("unchecked")
	private B base(State state) {
		// Every State is made by createRenderState below, around the base renderer's own state.
		return (B) state.base;
	}

	@Override
	public State createRenderState() {
		return new State(base.createRenderState());
	}

	@Override
	public void extractRenderState(T be, State state, float partialTick, Vec3 cameraPosition,
			ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		// Fills the wrapper state's common fields, apart from the base state's.
		BlockEntityRenderer.super.extractRenderState(be, state, partialTick, cameraPosition, breakProgress);
		state.damaged = ThermalMachineDamage.damaged(be);
		// While damaged the base state keeps whatever it held before, and submit skips it.
		if (!state.damaged) base.extractRenderState(be, base(state), partialTick, cameraPosition, breakProgress);
	}

	@Override
	public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
		if (!state.damaged) base.submit(base(state), pose, collector, camera);
	}

	@Override
	public boolean shouldRenderOffScreen() {
		// Off-screen and distance culling follow the base renderer.
		return base.shouldRenderOffScreen();
	}

	@Override
	public int getViewDistance() {
		return base.getViewDistance();
	}
}
