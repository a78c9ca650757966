/*
 * Renders the Dyson receiver's coils through a shared PosedPartsRenderer, plus an orange beam
 * while the receiver is receiving. Extraction fills a nested coil state, sets the beam length
 * (zero when not receiving), sets a phase from game time, and builds a base matrix raised AXIS
 * blocks above what SkyRenders.base produces. Submit always draws the coils, then only for a
 * positive length draws two overlapping beams along local +Z: one spiral and one random.
 */
package com.ralvetix.client.render;

import com.hbm.render.util.BeamPronter;
import com.ralvetix.blockentity.machine.DysonReceiverBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.api.visualization.ConcurrentRenderStateExtraction;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

public class DysonReceiverRenderer
        implements BlockEntityRenderer<DysonReceiverBlockEntity, DysonReceiverRenderer.State>,
        ConcurrentRenderStateExtraction {

    /** Beam color. */
    public static final int COLOR = 0xFF8800;
    /**
     * This and the following constants are passed unchanged, in the same positions, to both
     * prontBeam calls.
     */
    public static final float ALPHA = 0.5F;
    public static final float THICKNESS = 0.4F;
    public static final float SPIRAL_SIZE = 0F;
    public static final float RANDOM_SIZE = 1F / 16F;
    public static final int LAYERS = 2;

    /**
     * Height in blocks, along the base frame's Y, at which the beam starts.
     */
    public static final float AXIS = 1.5F;

    /**
     * One coil renderer per receiver renderer; its per-frame state lives inside this renderer's
     * State.
     */
    private final PosedPartsRenderer<DysonReceiverBlockEntity> coils = new PosedPartsRenderer<>(SkyRenders.Parts.RECEIVER_PARTS);

    public static final class State extends BlockEntityRenderState {
        final PosedPartsRenderer.State coils;
        final Matrix4f base = new Matrix4f();
        /**
         * Zero means no beam is drawn this frame.
         */
        int length;
        int phase;

        State(PosedPartsRenderer.State coils) {
            this.coils = coils;
        }
    }

    @Override
    public State createRenderState() {
        // The coil state is created alongside the outer state, so the two are always paired.
        return new State(this.coils.createRenderState());
    }

    /** The beam can be long; keep it visible from well away. */
    @Override
    public int getViewDistance() {
        return 256;
    }

    /** Sky beam: render even when the coils are off-screen. */
    @Override
    public boolean shouldRenderOffScreen() {
        return true;
    }

    @Override
    public void extractRenderState(DysonReceiverBlockEntity be, State state, float partialTick,
                                   Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(be, state, partialTick, cameraPosition, breakProgress);
        this.coils.extractRenderState(be, state.coils, partialTick, cameraPosition, breakProgress);
        // Length is zeroed whenever the receiver is not receiving, which makes submit skip both
        // beams.
        state.length = be.isReceiving ? be.beamLength : 0;
        // Time-based start offset so a live beam's squiggle moves.
        state.phase = (int) (be.getLevel().getGameTime() % 1000);

        // identity() clears the matrix left from the previous frame before SkyRenders.base writes
        // into it; the lift by AXIS is applied in that base frame.
        SkyRenders.base(be, state.base.identity()).translate(0, AXIS, 0);
    }

    @Override
    public void submit(State state, PoseStack ps, SubmitNodeCollector collector, CameraRenderState camera) {
        // Coils are submitted before the length check, so they still render when there is no beam.
        this.coils.submit(state.coils, ps, collector, camera);

        if (state.length <= 0) return;
        // The beam runs length blocks along the base frame's +Z; for example, length 40 ends at
        // (0, 0, 40).
        Vec3 skeleton = new Vec3(0, 0, state.length);
        // Push and pop keep the base transform from leaking into anything submitted after the
        // beams.
        ps.pushPose();
        ps.mulPose(state.base);
        // A spiral core with a random squiggle riding alongside.
        BeamPronter.prontBeam(ps, collector, skeleton, BeamPronter.EnumWaveType.SPIRAL,
                BeamPronter.EnumBeamType.SOLID, COLOR, COLOR,
                0, 1, SPIRAL_SIZE, LAYERS, THICKNESS, ALPHA);
        // The random beam starts at phase (0..999, for example game time 12345 gives 345) and
        // takes length / 2 as its next int argument, which is 20 for length 40.
        BeamPronter.prontBeam(ps, collector, skeleton, BeamPronter.EnumWaveType.RANDOM,
                BeamPronter.EnumBeamType.SOLID, COLOR, COLOR,
                state.phase, state.length / 2, RANDOM_SIZE, LAYERS, THICKNESS, ALPHA);
        ps.popPose();
    }
}
