package com.ralvetix.client.render;

import com.hbm.blocks.machine.HorizontalMachineBlock;
import com.hbm.client.render.FlatCutout;
import com.hbm.client.render.NukeFstbmbRenderer;
import com.hbm.main.ResourceManager;
import com.hbm.render.util.BeamPronter;
import com.hbm.util.GameTime;
import com.ralvetix.blockentity.bomb.NukeAntimatterBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Renders the antimatter bomb's bobbing core sphere and its beams while a core is loaded. The
 * animation is driven by {@code GameTime.now()} alone.
 */
public class NukeAntimatterRenderer implements BlockEntityRenderer<NukeAntimatterBlockEntity, NukeAntimatterRenderer.State> {

    /** Culled flat cutout type for the core sphere. */
    private final RenderType sphereType = FlatCutout.culled(ResourceManager.white_tex);

    @Override
    public State createRenderState() {
        return new State();
    }

    public boolean shouldRenderOffScreen() {
        return true;
    }

    public int getViewDistance() {
        return 256;
    }

    /** Beam vector: 2.5 blocks straight up. */
    static final Vec3 BEAM = new Vec3(0.0, 2.5, 0.0);
    /** Scale of the core sphere. */
    static final double SCALE = 0.1;
    /** ARGB colour of the core sphere. */
    static final int CORE_COLOR = 0xFF010101;
    /** Alpha passed to every beam. */
    static final float BEAM_ALPHA = 0.5F;

    @Override
    public void extractRenderState(NukeAntimatterBlockEntity be, State state, float partialTick,
            Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(be, state, partialTick, cameraPosition, breakProgress);
        // When core is false, submit draws nothing at all.
        state.core = be.core;
        state.yaw = NukeFstbmbRenderer.yawFor(be.getBlockState().getValue(HorizontalMachineBlock.FACING));
        // Bob and beam seeds come from the clock alone; the seeds change every 2 and 4 ticks.
        double tick = GameTime.now() / 50.0;
        // The phase is taken modulo 2π before the sine, so the argument stays small. For example,
        // tick 15.7 gives sin(1.57) ≈ 1.
        state.bob = (float) Math.sin((tick * 0.1) % (Math.PI * 2));
        long t = (long) tick;
        // Modulo 1000 keeps each seed in 0..999. For example, t 123 gives seedHalf 61 and
        // seedQuarter 30.
        state.seedHalf = (int) ((t / 2) % 1000);
        state.seedQuarter = (int) ((t / 4) % 1000);
    }

    @Override
    public void submit(State s, PoseStack ps, SubmitNodeCollector col, CameraRenderState camera) {
        if (!s.core) return; // nothing to draw without a core

        int light = s.lightCoords;
        ps.pushPose();
        ps.translate(0.5f, 0.0f, 0.5f); // block centre
        ps.rotate(Axis.YP.rotationDegrees(s.yaw));

        // Core sphere, bobbing around y = 2.4.
        ps.pushPose();
        // The bob amplitude is 0.125 × SCALE = 0.0125 blocks, so the centre stays within
        // 2.3875..2.4125.
        ps.translate(0.0, 2.4 + s.bob * 0.125 * SCALE, 0.0);
        // Scale is applied after the translate, so the height offset itself is not shrunk.
        ps.scale((float) SCALE, (float) SCALE, (float) SCALE);
        col.submitCustomGeometry(ps, sphereType,
                (pose, buf) -> ResourceManager.sphere_uv.render(pose, buf, light, CORE_COLOR));
        ps.popPose();

        // Beams start one block above the base.
        ps.translate(0.0f, 1.0f, 0.0f);
        // This beam uses a fixed seed of 0, so its spiral never changes. The two beams below
        // reseed at different rates.
        BeamPronter.prontBeam(ps, col, BEAM, BeamPronter.EnumWaveType.SPIRAL, BeamPronter.EnumBeamType.SOLID,
                0x101020, 0x101020, 0, 1, 0.0f, 6, 0.010000001F, BEAM_ALPHA);
        BeamPronter.prontBeam(ps, col, BEAM, BeamPronter.EnumWaveType.RANDOM, BeamPronter.EnumBeamType.SOLID,
                0x202060, 0x202060, s.seedHalf, 6, 0.1f, 2, 0.00625f, BEAM_ALPHA);
        BeamPronter.prontBeam(ps, col, BEAM, BeamPronter.EnumWaveType.RANDOM, BeamPronter.EnumBeamType.SOLID,
                0x202060, 0x202060, s.seedQuarter, 6, 0.1f, 2, 0.00625f, BEAM_ALPHA);
        // The outer pop also undoes the one-block beam offset.
        ps.popPose();
    }

    public static final class State extends BlockEntityRenderState {
        public boolean core;
        public float yaw;
        /** Sine of the bob phase, in [-1, 1]; offsets the core sphere's height. */
        public float bob;
        public int seedHalf;
        public int seedQuarter;
    }
}
