/*
 * Draws the HTR-F4 Neo's moving parts: extractRenderState turns the block entity's rotor angle,
 * thrust and plasma colour into two pose matrices and two packed colours, and submit replays them
 * as custom geometry. The rotor parts are always drawn. The exhaust part is drawn twice, as the
 * plume and as a sparkle layer, and only when the plume flag is set. The state's plume pose and
 * colours hold meaning only while that flag is true.
 */
package com.ralvetix.client.render;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.client.render.ParticleRenderTypes;
import com.hbm.main.ResourceManager;
import com.hbm.util.Facing;
import com.ralvetix.blockentity.machine.HTRNeoBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.api.visualization.ConcurrentRenderStateExtraction;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/**
 * HTR-F4 Neo when no Flywheel visual draws it: both rotor copies spin, and while thrusting the
 * exhaust plume and its sparkle layer show, stretched by the thrust and tinted by the plasma.
 */
public class HTRNeoRenderer implements BlockEntityRenderer<HTRNeoBlockEntity, HTRNeoRenderer.State>,
		ConcurrentRenderStateExtraction {

	/**
	 * Part ids are looked up once per renderer and reused every frame.
	 */
	private final int rotor = StationModels.htrf4_neo.partId("Rotor");
	private final int rotor2 = StationModels.htrf4_neo.partId("Rotor2");
	private final int exhaust = StationModels.htrf4_neo.partId("Exhaust");
	private final RenderType rotorType = RenderTypes.entityCutoutCull(StationModels.htrf4_neo_tex);
	private final RenderType exhaustType = ParticleRenderTypes.litTranslucent(StationModels.htrf4_exhaust_tex);
	private final RenderType sparkleType = IndustryRenderTypes.lamp(ResourceManager.fusion_plasma_sparkle_tex);

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(HTRNeoBlockEntity be, State state, float partialTick, Vec3 cameraPosition,
			ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		BlockEntityRenderer.super.extractRenderState(be, state, partialTick, cameraPosition, breakProgress);
		// Origin 2 below the core at its x/z centre, turned to the core's facing, as in the visual.
		Matrix4f base = new Matrix4f().translation(0.5F, -2, 0.5F)
				.rotateY(Facing.yaw(be.getBlockState().getValue(MultiblockCoreBlock.FACING), 90) * Mth.DEG_TO_RAD);
		// Interpolated angle in degrees: prevRotor 10, rotor 20 and partial tick 0.5 give 15.
		float angle = be.prevRotor + (be.rotor - be.prevRotor) * partialTick;
		// Turns about an axis along Z raised 2.5 blocks above the base origin, by moving up,
		// rotating and moving back.
		state.rotor.set(base).translate(0, 2.5F, 0).rotateZ(angle * Mth.DEG_TO_RAD).translate(0, -2.5F, 0);

		float flicker = ThreadLocalRandom.current().nextFloat();
		// A fresh random flicker each extraction sets the factor between just above 1.1 and 1.2:
		// thrust 0.5 gives a length of about 0.55 to 0.6. Zero or negative thrust gives no plume.
		float length = (1.2F - flicker * flicker * 0.1F) * be.thrustAmount;
		state.plume = length > 0;
		// Without a plume the pose and colours keep the previous values, which submit ignores.
		if (!state.plume) return;
		// Stretched along Z about z = 12, which stays fixed.
		state.plumePose.set(base).translate(0, 0, 12).scale(1, 1, length).translate(0, 0, -12);
		float r = be.plasmaR, g = be.plasmaG, b = be.plasmaB;
		// Exhaust alpha follows thrust.
		state.exhaustColor = color(r, g, b, be.thrustAmount);
		// The sparkle layer doubles each channel before clamping, so plasma at 0.6 becomes 1.0,
		// and it takes three quarters of the exhaust alpha.
		state.sparkleColor = color(r * 2, g * 2, b * 2, be.thrustAmount * 0.75F);
	}

	private static int color(float r, float g, float b, float a) {
		// Clamped to 0 to 1 because thrust and doubled plasma values can pass it.
		return ARGB.colorFromFloat(Mth.clamp(a, 0, 1), Mth.clamp(r, 0, 1), Mth.clamp(g, 0, 1), Mth.clamp(b, 0, 1));
	}

	@Override
	public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		// Values the lambdas need are copied into locals, so the lambdas hold plain values rather
		// than reading the state object.
		int light = state.lightCoords;
		poseStack.pushPose();
		poseStack.mulPose(state.rotor);
		// Both rotor copies go into one submission under the same pose, lit by the block's light.
		collector.submitCustomGeometry(poseStack, rotorType, (pose, buffer) -> {
			StationModels.htrf4_neo.renderPart(pose, buffer, light, -1, rotor);
			StationModels.htrf4_neo.renderPart(pose, buffer, light, -1, rotor2);
		});
		poseStack.popPose();
		if (!state.plume) return;
		int exhaustColor = state.exhaustColor;
		int sparkleColor = state.sparkleColor;
		poseStack.pushPose();
		poseStack.mulPose(state.plumePose);
		// Exhaust and sparkle draw the same part with different render types and colours, at full
		// brightness rather than the block's light.
		collector.submitCustomGeometry(poseStack, exhaustType, (pose, buffer) -> StationModels.htrf4_neo
				.renderPart(pose, buffer, XenonThrusterRenderer.FULL_BRIGHT, exhaustColor, exhaust));
		collector.submitCustomGeometry(poseStack, sparkleType, (pose, buffer) -> StationModels.htrf4_neo
				.renderPart(pose, buffer, XenonThrusterRenderer.FULL_BRIGHT, sparkleColor, exhaust));
		poseStack.popPose();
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
		final Matrix4f rotor = new Matrix4f();
		final Matrix4f plumePose = new Matrix4f();
		boolean plume;
		int exhaustColor;
		int sparkleColor;
	}
}
