/*
 * Renders the orbital station launcher: its arms through a wrapped PosedPartsRenderer, and the
 * rocket it holds through a RocketPronter. Extraction fills the arms' nested state, stores a copy
 * of the rocket and the facing yaw. Submit draws the arms first, then moves to the rocket origin
 * for that yaw and draws the rocket inside its own push and pop.
 */
package com.ralvetix.client.render;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.util.Facing;
import com.ralvetix.blockentity.machine.OrbitalStationLauncherBlockEntity;
import com.ralvetix.handler.RocketStruct;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Renders the launcher arms as {@link PosedParts} and the rocket held by the launcher on top of them.
 */
public class StationLauncherRenderer
        implements BlockEntityRenderer<OrbitalStationLauncherBlockEntity, StationLauncherRenderer.State> {

    public static final class State extends BlockEntityRenderState {
        final PosedPartsRenderer.State arms;
        /**
         * Starts as an empty struct so submit has a rocket to draw even before the first
         * extraction.
         */
        RocketStruct rocket = new RocketStruct();
        float yaw;

        State(PosedPartsRenderer.State arms) {
            this.arms = arms;
        }
    }

    private final PosedPartsRenderer<OrbitalStationLauncherBlockEntity> arms;
    private final RocketPronter pronter = new RocketPronter();

    public StationLauncherRenderer(PosedParts<OrbitalStationLauncherBlockEntity> arms) {
        this.arms = new PosedPartsRenderer<>(arms);
    }

    @Override
    public State createRenderState() {
        // The nested arms state comes from the arms renderer, so it is the type that renderer's
        // extract and submit expect.
        return new State(arms.createRenderState());
    }

    @Override
    public int getViewDistance() {
        return 256;
    }

    @Override
    public boolean shouldRenderOffScreen() {
        return true;
    }

    @Override
    public void extractRenderState(OrbitalStationLauncherBlockEntity be, State state, float partialTick,
                                   Vec3 cameraPosition,
                                   ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(be, state, partialTick, cameraPosition, breakProgress);
        // The arms get their own extraction into the nested state, with the same partial tick and
        // crumbling overlay.
        arms.extractRenderState(be, state.arms, partialTick, cameraPosition, breakProgress);
        // Stores the result of copy() rather than the block entity's own rocket field, so the
        // submit phase draws the value read at extraction.
        state.rocket = be.rocket.copy();
        // The yaw comes from the core's FACING and is later used by launcherRocketOrigin to turn
        // the rocket with the block.
        state.yaw = Facing.yaw(be.getBlockState().getValue(MultiblockCoreBlock.FACING), 0);
    }

    @Override
    public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        arms.submit(state.arms, pose, collector, camera);
        // The rocket's origin transform is pushed and popped here so it does not carry over to
        // later submits.
        pose.pushPose();
        StationRenders.launcherRocketOrigin(pose, state.yaw, state.rocket);
        pronter.pront(state.rocket, null, pose, collector, state.lightCoords,
                false, 0, 0, 0F);
        pose.popPose();
    }
}
