/*
 * Renders primed NTM TNT. At extraction it copies the block state, the remaining fuse and two spin
 * angles into a State, reading the angles at the partial tick through the SpinningCharge interface
 * the entity carries. At submit it draws that block through vanilla's white-flash TNT helper,
 * after adding its own rotation and swelling.
 */
package com.ralvetix.client.render;

import com.hbm.entity.item.TntNtmEntity;
import com.ralvetix.entity.SpinningCharge;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.TntMinecartRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Primed NTM TNT that tumbles about its centre while the fuse burns, swelling and flashing white
 * in its last half second like plain TNT.
 */
public class TntSpinRenderer extends EntityRenderer<TntNtmEntity, TntSpinRenderer.State> {

	public static final class State extends EntityRenderState {
		@Nullable BlockState block;
		float fuse;
		float yaw;
		float pitch;
	}

	public TntSpinRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.shadowRadius = 0.5F;
	}

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(TntNtmEntity entity, State state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
		state.block = entity.getBlockState();
		// Counts down smoothly between ticks and is offset by one; for example, a fuse of 5 at
		// partialTick 0.5 reads 5.5.
		state.fuse = entity.getFuse() - partialTick + 1;
		// The mixin gives every NTM charge its spin.
		SpinningCharge spin = (SpinningCharge) (Object) entity;
		state.yaw = spin.ralvetix$spinYaw(partialTick);
		state.pitch = spin.ralvetix$spinPitch(partialTick);
	}

	@Override
	public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
		// Without a block state the whole submit is skipped, including the base call.
		if (state.block == null) return;
		pose.pushPose();
		// Turns about the block's centre, half a block above the entity's feet.
		pose.translate(0F, 0.5F, 0F);
		// Yaw is applied before pitch, so the pitch tips the block about its already-turned X
		// axis.
		pose.mulPose(Axis.YP.rotationDegrees(state.yaw));
		pose.mulPose(Axis.XP.rotationDegrees(state.pitch));
		if (state.fuse < 10F) {
			// Grows by up to 30 % over the last ten ticks.
			float f = 1F - state.fuse / 10F;
			// Example: a fuse of 5 gives f = 0.5, which is squared twice to 0.0625, so the scale
			// is 1.01875. At fuse 0 the scale reaches 1.3.
			f = f * f;
			float scale = 1F + f * f * 0.3F;
			pose.scale(scale, scale, scale);
		}
		// Shifts back by half a block, so the block model, which spans 0 to 1, is centred on the
		// pivot the rotations and scale act about.
		pose.translate(-0.5F, -0.5F, -0.5F);
		// Flashes white every five ticks.
		TntMinecartRenderer.submitWhiteSolidBlock(state.block, pose, collector, state.lightCoords,
				(int) state.fuse / 5 % 2 == 0, 0);
		pose.popPose();
		super.submit(state, pose, collector, camera);
	}
}
