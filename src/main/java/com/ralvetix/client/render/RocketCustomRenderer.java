/*
 * Renders a rideable rocket entity in two steps: extractRenderState copies the entity's rocket
 * blueprint into a State, along with whether the entity is still standing (not flying) and the
 * partial tick. submit then hands that State to a RocketPronter, which draws the rocket at the
 * entity's origin. Culling by the entity's box is switched off, so the rocket is submitted
 * whenever this renderer runs.
 */
package com.ralvetix.client.render;

import com.ralvetix.entity.missile.RideableRocketEntity;
import com.ralvetix.handler.RocketStruct;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

/**
 * Draws a rideable rocket from its blueprint, legs spread while it stands and folded once it flies.
 */
public class RocketCustomRenderer extends EntityRenderer<RideableRocketEntity, RocketCustomRenderer.State> {

	/**
	 * Holds what submit reads. The rocket starts empty and is replaced on every extraction.
	 */
	public static final class State extends EntityRenderState {
		RocketStruct rocket = new RocketStruct();
		boolean standing;
		float partialTick;
	}

	private final RocketPronter pronter = new RocketPronter();

	public RocketCustomRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	protected boolean affectedByCulling(RideableRocketEntity entity) {
		// The rocket reaches far above its small box, so it is never culled by that box.
		return false;
	}

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(RideableRocketEntity entity, State state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
		// A copy, so submit draws the rocket as it was at extraction.
		state.rocket = entity.getRocket().copy();
		// Standing is simply the opposite of flying, so any entity that isn't flying is drawn with
		// its legs spread.
		state.standing = !entity.isFlying();
		state.partialTick = partialTick;
	}

	@Override
	public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
		// The null and the two zeros are passed as they stand. The standing flag, the light and
		// the partial tick all come from the extracted state, never from the entity.
		pronter.pront(state.rocket, null, pose, collector, state.lightCoords, state.standing, 0, 0, state.partialTick);
		super.submit(state, pose, collector, camera);
	}
}
