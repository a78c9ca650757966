/*
 * Shows the vacuum circuit's display item lying on its bench. Extraction reads the core's facing,
 * works out the item's offset within the core block and its yaw, and resolves the block entity's
 * display stack into an ItemStackRenderState. submit then places the item, turns it, lays it flat
 * and halves its size. If the resolved state is empty, nothing is drawn.
 */
package com.ralvetix.client.render;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.util.Facing;
import com.ralvetix.blockentity.machine.VacuumCircuitBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Lays the circuit being soldered flat on the vacuum circuit's bench, where the sparks fly: 0.625
 * toward the facing and 0.5 to its clockwise side. Nothing shows without a recipe.
 */
public class VacuumCircuitRenderer implements BlockEntityRenderer<VacuumCircuitBlockEntity, VacuumCircuitRenderer.State> {

    /**
     * Taken once from the renderer context and used on every extraction to turn the display stack
     * into a render state.
     */
    private final ItemModelResolver items;

    public VacuumCircuitRenderer(BlockEntityRendererProvider.Context context) {
        this.items = context.itemModelResolver();
    }

    public static final class State extends BlockEntityRenderState {
        final ItemStackRenderState item = new ItemStackRenderState();
        float x, z, yaw;
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(VacuumCircuitBlockEntity be, State state, float partialTick, Vec3 cameraPosition,
            ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(be, state, partialTick, cameraPosition, breakProgress);
        Direction dir = MultiblockCoreBlock.coreFacing(be.getBlockState());
        Direction rot = dir.getClockWise();
        // Example: facing north (steps 0, -1) with east (1, 0) as its clockwise side gives x = 0.5
        // + 0.5 = 1.0 and z = 0.5 - 0.625 = -0.125, so the item can sit outside the core block's
        // own cell.
        state.x = 0.5F + dir.getStepX() * 0.625F + rot.getStepX() * 0.5F;
        state.z = 0.5F + dir.getStepZ() * 0.625F + rot.getStepZ() * 0.5F;
        state.yaw = Facing.yaw(dir, 0);
        // Resolves the stack in the FIXED display context, with the null and 0 passed as they
        // stand. Whatever this leaves in the state is exactly what submit checks for emptiness.
        items.updateForTopItem(state.item, be.display, ItemDisplayContext.FIXED, be.getLevel(), null, 0);
    }

    @Override
    public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        if (state.item.isEmpty()) return;
        pose.pushPose();
        // Just above the bench top, turned with the machine and laid on its back.
        pose.translate(state.x, 1.0625F, state.z);
        pose.mulPose(Axis.YP.rotationDegrees(state.yaw));
        // The X turn comes after the yaw, so the item tips onto its back within the machine's own
        // frame and keeps its facing.
        pose.mulPose(Axis.XP.rotationDegrees(90));
        // Halves all three axes after the turns, about the point already placed on the bench.
        pose.scale(0.5F, 0.5F, 0.5F);
        state.item.submit(pose, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
        pose.popPose();
    }
}
