/*
 * Draws the exhaust group of the shared xenon thruster mesh as a lit, translucent, stretched
 * plume. Extraction picks a random length scaled by the block entity's thrustAmount, builds the
 * whole placement into one Matrix4f and packs the thrust into the colour's alpha. submit
 * multiplies that matrix onto the stack and emits the exhaust part at full brightness. A length of
 * zero or less skips the frame.
 */
package com.ralvetix.client.render;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.client.render.ParticleRenderTypes;
import com.hbm.util.Facing;
import com.ralvetix.blockentity.machine.XenonThrusterBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.api.visualization.ConcurrentRenderStateExtraction;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/**
 * The xenon thruster's exhaust plume when no Flywheel visual draws it: the exhaust mesh stretched to a
 * fresh random length every frame and faded by the thrust. Nothing is drawn while not thrusting.
 */
public class XenonThrusterRenderer implements BlockEntityRenderer<XenonThrusterBlockEntity, XenonThrusterRenderer.State>,
		ConcurrentRenderStateExtraction {

	/** Full sky and block light: the plume glows on its own. */
	static final int FULL_BRIGHT = 0xF000F0;

	/**
	 * The exhaust group's id in the mesh, looked up once per renderer.
	 */
	private final int exhaust = StationModels.xenon_thruster.partId("Exhaust");
	private final RenderType type = ParticleRenderTypes.litTranslucent(StationModels.xenon_exhaust_tex);

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(XenonThrusterBlockEntity be, State state, float partialTick, Vec3 cameraPosition,
			ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		BlockEntityRenderer.super.extractRenderState(be, state, partialTick, cameraPosition, breakProgress);
		// A thread-local generator is used because this class declares concurrent extraction.
		float r = ThreadLocalRandom.current().nextFloat();
		// The same length as the visual: thrust 0.5 gives 0.5 to 0.6.
		float length = (1.2F - r * r * 0.2F) * be.thrustAmount;
		// The factor 1.2 - r²·0.2 is always above 1 and at most 1.2, so the plume is hidden
		// exactly when the thrust is zero or below.
		state.shown = length > 0;
		if (!state.shown) return;
		// Read from the last call back to the first: the mesh is moved 1 along Z, stretched along
		// Z by length, moved back 1.5, turned to the core's facing, and finally set at the block
		// centre one block down. The mesh point at z = -1 therefore always lands at z = -1.5,
		// whatever the length.
		state.pose.identity().translate(0.5F, -1F, 0.5F)
				.rotateY(Facing.yaw(be.getBlockState().getValue(MultiblockCoreBlock.FACING), 0) * Mth.DEG_TO_RAD)
				.translate(0F, 0F, -1.5F)
				.scale(1F, 1F, length)
				.translate(0F, 0F, 1F);
		// Alpha is the thrust clamped to 0..1, while RGB stays at full white.
		state.color = ARGB.colorFromFloat(Mth.clamp(be.thrustAmount, 0F, 1F), 1F, 1F, 1F);
	}

	@Override
	public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		if (!state.shown) return;
		int color = state.color;
		poseStack.pushPose();
		// The state matrix already holds the full placement within the block, so this single
		// multiply is all submit adds.
		poseStack.mulPose(state.pose);
		collector.submitCustomGeometry(poseStack, type,
				(pose, buffer) -> StationModels.xenon_thruster.renderPart(pose, buffer, FULL_BRIGHT, color, exhaust));
		poseStack.popPose();
	}

	@Override
	public boolean shouldRenderOffScreen() {
		return true;
	}

	public static final class State extends BlockEntityRenderState {
		final Matrix4f pose = new Matrix4f();
		boolean shown;
		int color;
	}
}
