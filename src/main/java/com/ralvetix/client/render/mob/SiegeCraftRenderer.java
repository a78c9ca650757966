/*
 * Renders the siege craft in two stages. Extraction copies the tier, coil colour, hull rotation,
 * spoke flags, beam flag, target offset and age into State. Submission lifts everything half a
 * block, draws the hull in its tier's skin and the coils at full light in their tint, and sets
 * eight spoke arcs in 45-degree slots. Then, outside the hull's rotation, it draws three beam
 * layers toward the mark. The package-visible static helpers compute the pose, colour and spokes
 * so that the Flywheel visual yields the same picture.
 */
package com.ralvetix.client.render.mob;

import com.hbm.main.ResourceManager;
import com.hbm.render.loader.HFRWavefrontObject;
import com.hbm.render.util.BeamPronter;
import com.hbm.util.GameTime;
import com.ralvetix.entity.mob.siege.SiegeCraftEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.engine_room.flywheel.api.visualization.ConcurrentRenderStateExtraction;

import java.util.Random;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Vanilla renderer of the siege craft, used whenever the Flywheel visual isn't drawing it: the
 * tiered hull, the self-lit coils, the flickering spoke arcs and, while it is locked on, the
 * beamstorm down to its mark. The pose and beam figures here are shared with the visual.
 */
public class SiegeCraftRenderer extends EntityRenderer<SiegeCraftEntity, SiegeCraftRenderer.State>
        implements ConcurrentRenderStateExtraction {

    /** Tint of the glint layers while the beam is on. */
    static final int GLINT_TINT = 0xFF6060FF;
    /** Each spoke arc runs four blocks outward from its arm, which starts four blocks out. */
    static final Vec3 SPOKE = new Vec3(4, 0, 0);

    /**
     * Packed light with both block and sky light at their maximum, which keeps the coils lit
     * regardless of the world around them.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    public static final class State extends EntityRenderState {
        final Matrix4f hull = new Matrix4f();
        /**
         * One flag per spoke; eight slots of 45 degrees make up a full turn.
         */
        final boolean[] spokes = new boolean[8];
        int tier;
        int coilColor;
        boolean beam;
        Vec3 lockon = Vec3.ZERO;
        int age;
    }

    private final HFRWavefrontObject mesh = SiegeModels.SIEGE_UFO.get();
    /**
     * The hull and coils are separate mesh groups so they can be drawn under different render
     * types and light.
     */
    private final int hullGroup = mesh.partId("UFO");
    private final int coilGroup = mesh.partId("Coils");
    /** One render type per skin, indexed by tier id in CRAFT_SKINS order. */
    private final RenderType[] hulls = SiegeModels.CRAFT_SKINS.stream()
            .map(RenderTypes::entityCutout)
            .toArray(RenderType[]::new);
    private final RenderType coils = RenderTypes.entityCutoutCull(ResourceManager.white_tex);

    public SiegeCraftRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /** Turns slowly, two degrees a tick, then rolls over while dying. */
    static void hullPose(Matrix4f pose, SiegeCraftEntity entity, float partialTick) {
        // Example: tickCount 100 and partialTick 0.5 give 201 degrees; the modulo keeps the angle
        // small as tickCount grows.
        pose.rotateY((float) ((entity.tickCount + partialTick) * 2D % 360D) * Mth.DEG_TO_RAD);
        if (!entity.isAlive()) {
            // The axis lies diagonally between x and z, both components being one over root two,
            // and the roll gains 5 degrees per death tick, so deathTime 20 gives 100 degrees.
            pose.rotate(new Quaternionf().rotateAxis((entity.deathTime + partialTick) * 5 * Mth.DEG_TO_RAD,
                    0.70710677F, 0, 0.70710677F));
        }
    }

    /** Pale blue while idle, red while the beam holds its mark. */
    static int coilColor(SiegeCraftEntity entity) {
        // Both colours are opaque ARGB.
        return entity.getBeam() ? 0xFFFF4040 : 0xFF80D0FF;
    }

    /**
     * Which of the eight spokes arc this frame: each has a one in three chance, drawn anew every
     * two ticks from the entity's id, so all renderers of one craft agree.
     */
    static void spokes(SiegeCraftEntity entity, boolean[] flags) {
        // tickCount / 2 keeps the seed steady over pairs of ticks: id 7 at ticks 10 and 11 both
        // seed 7 * 31 + 5 = 222, so the flags hold for two ticks and match everywhere.
        Random random = new Random(entity.getId() * 31L + entity.tickCount / 2);
        for (int i = 0; i < flags.length; i++) flags[i] = random.nextInt(3) == 0;
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(SiegeCraftEntity entity, State state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.tier = entity.getTier().id;
        state.coilColor = coilColor(entity);
        // The state object is reused between frames and hullPose multiplies onto the matrix, so it
        // has to be reset first.
        state.hull.identity();
        hullPose(state.hull, entity, partialTick);
        spokes(entity, state.spokes);
        state.beam = entity.getBeam();
        // Kept as an offset from the craft, because the beams are drawn from the craft's own
        // origin in pose space.
        state.lockon = entity.getLockon().subtract(entity.getX(), entity.getY(), entity.getZ());
        state.age = entity.tickCount;
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        int light = state.lightCoords;
        int coilColor = state.coilColor;
        poseStack.pushPose();
        // Raised by half a block, like the visual, so the hull and the beams line up.
        poseStack.translate(0F, 0.5F, 0F);
        poseStack.pushPose();
        poseStack.mulPose(state.hull);
        collector.submitCustomGeometry(poseStack, hulls[state.tier],
                (pose, buffer) -> mesh.renderPart(pose, buffer, light, -1, hullGroup));
        collector.submitCustomGeometry(poseStack, coils,
                (pose, buffer) -> mesh.renderPart(pose, buffer, FULL_BRIGHT, coilColor, coilGroup));
        // Yields 0 to 19 as GameTime.now() advances, for a non-negative time, moving the arcs'
        // animation step by step.
        int arcStart = (int) (GameTime.now() % 1000) / 50;
        for (int i = 0; i < state.spokes.length; i++) {
            // Every spoke keeps its own 45-degree slot, drawn or not.
            poseStack.mulPose(Axis.YP.rotationDegrees(45));
            if (!state.spokes[i]) continue;
            poseStack.pushPose();
            // Starts each arc four blocks out along the turned x axis, and SPOKE carries it four
            // more, to eight.
            poseStack.translate(4F, 0F, 0F);
            BeamPronter.prontBeam(poseStack, collector, SPOKE, BeamPronter.EnumWaveType.RANDOM,
                    BeamPronter.EnumBeamType.LINE, 0x80d0ff, 0xffffff, arcStart, 15, 0.125F, 0, 0F);
            poseStack.popPose();
        }
        // Leaves the hull rotation, so the beams point at the real mark while keeping the
        // half-block lift.
        poseStack.popPose();
        if (state.beam) {
            // One segment per two blocks plus one; the three layers animate out of step.
            int segments = (int) (state.lockon.length() / 2D + 1);
            BeamPronter.prontBeam(poseStack, collector, state.lockon, BeamPronter.EnumWaveType.RANDOM,
                    BeamPronter.EnumBeamType.SOLID, 0x101020, 0x101020, state.age / 6, segments, 0.1F, 4, 0.25F);
            BeamPronter.prontBeam(poseStack, collector, state.lockon, BeamPronter.EnumWaveType.RANDOM,
                    BeamPronter.EnumBeamType.SOLID, 0x202060, 0x202060, state.age / 2, segments, 0.7F, 2, 0.0625F);
            BeamPronter.prontBeam(poseStack, collector, state.lockon, BeamPronter.EnumWaveType.RANDOM,
                    BeamPronter.EnumBeamType.SOLID, 0x202060, 0x202060, state.age / 4, segments, 0.7F, 2, 0.0625F);
        }
        // Drops the half-block lift before the base class submits.
        poseStack.popPose();
        super.submit(state, poseStack, collector, camera);
    }
}
