/*
 * Draws only the "Lights" part of a hydroponic farm mesh, full-bright with a lamp render type, and
 * only when the block entity holds at least 200 power. Extraction copies the core's facing and the
 * lit flag into State. Submit then centres on the block, turns by the facing's yaw and submits the
 * lights. The static helpers yaw, lit and extent expose the same rules without a renderer
 * instance.
 */
package com.ralvetix.client.render;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.render.loader.HFRWavefrontObject;
import com.hbm.util.Facing;
import com.ralvetix.blockentity.machine.HydroponicBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.engine_room.flywheel.api.visualization.ConcurrentRenderStateExtraction;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Renders the Hydroponic farm's growing-light mesh while its core is powered. */
public class HydroponicRenderer
        implements BlockEntityRenderer<HydroponicBlockEntity, HydroponicRenderer.State>,
        ConcurrentRenderStateExtraction {

    /** The shared mesh, its "Lights" part and the lamp render type. */
    private final HFRWavefrontObject mesh;
    /**
     * The part id is looked up once here, so a per-frame draw never searches the mesh by name.
     */
    private final int lights;
    /**
     * The render type is built once from the texture and reused for every draw.
     */
    private final RenderType type;

    public HydroponicRenderer(HFRWavefrontObject mesh, Identifier texture) {
        this.mesh = mesh;
        this.lights = mesh.partId("Lights");
        this.type = IndustryRenderTypes.lamp(texture);
    }

    /** A facing's turn about Y, in degrees. */
    public static float yaw(Direction facing) {
        return Facing.yaw(facing, 90);
    }

    /** The lights are on once the core holds at least 200 power. */
    public static boolean lit(HydroponicBlockEntity be) {
        // Strictly a threshold: power 199 leaves the lights dark, while 200 or more turns them on.
        return be.power >= 200L;
    }

    /** Render bounds covering the whole multiblock. */
    public static AABB extent(BlockPos pos) {
        // The box spans 5 by 3 by 5 blocks around the core. For example, a core at (10, 64, 10)
        // gives x and z from 8 to 13 and y from 64 to 67.
        return new AABB(pos.getX() - 2, pos.getY(), pos.getZ() - 2,
                pos.getX() + 3, pos.getY() + 3, pos.getZ() + 3);
    }

    public static final class State extends BlockEntityRenderState {
        /** The core's logical facing. */
        Direction facing = Direction.NORTH;
        boolean lit;
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public boolean shouldRenderOffScreen() {
        // The lights can extend beyond the core block, so they are drawn even when the core block
        // itself is off-screen.
        return true;
    }

    @Override
    public int getViewDistance() {
        return 256;
    }

    @Override
    public void extractRenderState(HydroponicBlockEntity be, State state, float partialTicks,
                                   Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(be, state, partialTicks, cameraPosition, breakProgress);
        // Facing comes from the core's block state, not from the renderer, so the lights follow
        // the multiblock's placement.
        state.facing = MultiblockCoreBlock.coreFacing(be.getBlockState());
        state.lit = lit(be);
    }

    @Override
    public void submit(State state, PoseStack ps, SubmitNodeCollector collector, CameraRenderState camera) {
        // An unlit farm submits nothing at all.
        if (!state.lit) return;
        ps.pushPose();
        // Moving to the block centre before rotating makes the mesh turn about the core column
        // rather than the block's corner.
        ps.translate(0.5D, 0.0D, 0.5D);
        ps.rotate(Axis.YP.rotationDegrees(yaw(state.facing)));
        // Full-bright lights.
        collector.submitCustomGeometry(ps, this.type, (pose, buffer) ->
                this.mesh.renderPart(pose, buffer, 0xF000F0, -1, this.lights));
        // Restores the pose so the rotation does not affect later submissions.
        ps.popPose();
    }
}
