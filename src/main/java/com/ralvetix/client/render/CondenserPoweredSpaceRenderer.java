package com.ralvetix.client.render;

import com.hbm.blockentity.machine.thermal.PoweredCondenserBlockEntity;
import com.hbm.client.render.CondenserPoweredRenderer;
import com.ralvetix.blockentity.machine.ThermalMachineDamage;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The base powered condenser renderer, skipped while the condenser is damaged: the damaged block model shows
 * then, as the Flywheel visual hides its parts.
 */
public class CondenserPoweredSpaceRenderer implements BlockEntityRenderer<PoweredCondenserBlockEntity, CondenserPoweredSpaceRenderer.State> {

	private final CondenserPoweredRenderer base = new CondenserPoweredRenderer();

	public static final class State extends BlockEntityRenderState {
		final CondenserPoweredRenderer.State base;
		boolean damaged;

		State(CondenserPoweredRenderer.State base) {
			this.base = base;
		}
	}

	@Override
	public State createRenderState() {
		return new State(base.createRenderState());
	}

	@Override
	public void extractRenderState(PoweredCondenserBlockEntity be, State state, float partialTick, Vec3 cameraPosition,
			ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		BlockEntityRenderer.super.extractRenderState(be, state, partialTick, cameraPosition, breakProgress);
		state.damaged = ThermalMachineDamage.damaged(be);
		if (!state.damaged) base.extractRenderState(be, state.base, partialTick, cameraPosition, breakProgress);
	}

	@Override
	public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
		if (!state.damaged) base.submit(state.base, pose, collector, camera);
	}

	@Override
	public boolean shouldRenderOffScreen() {
		return base.shouldRenderOffScreen();
	}

	@Override
	public int getViewDistance() {
		return base.getViewDistance();
	}
}
