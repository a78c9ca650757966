/*
 * Draws a single SpinningPart as a vanilla block entity renderer, split into the extract and
 * submit phases. Extraction resets the state's matrix and has the part write its facing-based pose
 * and the spin angle for the partial tick into it. Submit multiplies that matrix onto the pose
 * stack and draws only the part's mesh group with the extracted light.
 */
package com.ralvetix.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.api.visualization.ConcurrentRenderStateExtraction;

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

public class SpinningPartRenderer<T extends BlockEntity>
        implements BlockEntityRenderer<T, SpinningPartRenderer.State>, ConcurrentRenderStateExtraction {

    private final SpinningPart<T> part;
    private final RenderType type;
    private final int groupId;

    public SpinningPartRenderer(SpinningPart<T> part) {
        this.part = part;
        // Chooses the back-face-culling cutout type only when the part asks for culling; otherwise
        // both faces are drawn.
        this.type = part.cull() ? RenderTypes.entityCutoutCull(part.texture()) : RenderTypes.entityCutout(part.texture());
        // Looks the group id up once here so each submit can pass it straight to renderPart.
        this.groupId = part.groupId();
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(
            T be,
            State state,
            float partialTick,
            Vec3 cameraPosition,
            ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress
    ) {
        BlockEntityRenderer.super.extractRenderState(be, state, partialTick, cameraPosition, breakProgress);
        // The state object is reused across frames, so its matrix is reset to identity before the
        // part writes into it; otherwise the new pose would stack on the last one.
        part.pose(be.getBlockState(), part.angle().at(be, partialTick), state.pose.identity());
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        // Copies the light into a local so the geometry lambda captures a plain int rather than
        // the state.
        int light = state.lightCoords;
        // Push and pop keep the part's pose from leaking into whatever the stack draws next.
        poseStack.pushPose();
        poseStack.mulPose(state.pose);
        collector.submitCustomGeometry(poseStack, type,
                (pose, vc) -> part.mesh().renderPart(pose, vc, light, -1, groupId));
        poseStack.popPose();
    }

    @Override
    public boolean shouldRenderOffScreen() {
        // Lets the model draw when the block itself is off screen, since the model reaches well
        // past its block.
        return true;
    }

    @Override
    public int getViewDistance() {
        // Keeps the model drawn up to 256 blocks away.
        return 256;
    }

    public static final class State extends BlockEntityRenderState {
        final Matrix4f pose = new Matrix4f();
    }

}
