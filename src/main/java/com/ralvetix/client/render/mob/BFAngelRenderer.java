/*
 * Draws the balefire angel from poses that are all built during extraction into the State's
 * Matrix4f fields: a root from the body yaw, a body pose and two wing poses derived from it, and
 * 64 ray poses. submit pushes each pose onto the stack and emits custom geometry for it: the core
 * and wing groups of the angel mesh with the cutout skin, and each ray as a small three-sided
 * spike in an additive pipeline. The pose helpers are static and package-visible so the visual can
 * share them. rootPose must run before bodyPose, and bodyPose before wingPose, because each starts
 * from the previous matrix.
 */
package com.ralvetix.client.render.mob;

import com.hbm.client.render.ParticleRenderTypes;
import com.hbm.client.render.WorldRenderPipeline;
import com.hbm.main.ResourceManager;
import com.hbm.render.loader.HFRWavefrontObject;
import com.hbm.render.util.Vertices;
import com.ralvetix.entity.mob.BFAngelEntity;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.renderpearl.api.pipeline.BlendFunction;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.DepthStencilState;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import dev.engine_room.flywheel.api.visualization.ConcurrentRenderStateExtraction;

import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/**
 * Vanilla renderer of the balefire angel, used whenever the Flywheel visual isn't drawing it: the
 * lit core, the flapping unlit wings and a turning fan of additive ray spikes behind it. The part
 * names, ray tables and poses here are shared with the visual.
 */
public class BFAngelRenderer extends EntityRenderer<BFAngelEntity, BFAngelRenderer.State>
        implements ConcurrentRenderStateExtraction {

    /** Mesh groups drawn with entity shading. */
    static final String[] CORE = {"body"};
    /** Mesh groups drawn unshaded; the index is the one wingPose takes. */
    static final String[] WINGS = {"wing_left", "wing_right"};

    /** Rays glow pale green at the tip and fade out to nothing at the rim. */
    static final int RAY_TIP = 0xFFC0FFC0;
    /**
     * Both colours are ARGB. Vertex colours blend across each triangle from the tip value to the
     * rim value.
     */
    static final int RAY_EDGE = 0x0040FF40;

    /**
     * Sets the size of RAY_WIDTH, RAY_LENGTH and State.rays, so the three always have the same
     * length.
     */
    static final int RAYS = 64;
    static final float[] RAY_WIDTH = new float[RAYS];
    static final float[] RAY_LENGTH = new float[RAYS];

    static {
        // A fixed seed, so every angel has the same fan.
        Random random = new Random(0xBF);
        // Widths fall between 0.1 and 0.3 and lengths between 4 and 12; these become the X/Z and Y
        // scales of the unit spike.
        for (int i = 0; i < RAYS; i++) {
            RAY_WIDTH[i] = 0.1F + random.nextFloat() * 0.2F;
            RAY_LENGTH[i] = 4F + random.nextFloat() * 8F;
        }
    }

    /** Additive, unlit, depth-tested without depth writes, back faces culled. */
    private static final RenderPipeline RAY_PIPELINE = WorldRenderPipeline.of(
            RenderPipeline.builder(RenderPipelines.MATRICES_FOG_SNIPPET)
                    .withLocation(Identifier.fromNamespaceAndPath("ralvetix", "pipeline/angel_ray"))
                    .withVertexShader("core/entity")
                    .withFragmentShader(ParticleRenderTypes.ENTITY_FADE)
                    .withShaderDefine("EMISSIVE")
                    .withShaderDefine("NO_OVERLAY")
                    .withShaderDefine("NO_CARDINAL_LIGHTING")
                    .withBindGroupLayout(BindGroupLayouts.SAMPLER0)
                    .withColorTargetState(new ColorTargetState(BlendFunction.LIGHTNING))
                    .withVertexBinding(0, DefaultVertexFormat.ENTITY)
                    .withPrimitiveTopology(PrimitiveTopology.QUADS)
                    .withDepthStencilState(new DepthStencilState(DepthStencilState.DEFAULT.depthTest(), false))
                    .withCull(true));

    /**
     * The white texture fills Sampler0, so vertex colour alone sets how each spike looks.
     */
    private static final RenderType RAY = RenderType.create("ralvetix_angel_ray",
            RenderSetup.builder(RAY_PIPELINE).withTexture("Sampler0", ResourceManager.white_tex).createRenderSetup());

    /** Passes the ray pipeline to the registrar. */
    public static void forEachPipeline(Consumer<RenderPipeline> registrar) {
        // Only the ray pipeline is custom; the skin uses a stock entity cutout type.
        registrar.accept(RAY_PIPELINE);
    }

    /** Turned to the body's yaw; the model's axis then runs through (1, y, 1). */
    static void rootPose(Matrix4f root, BFAngelEntity entity, float partialTick) {
        // rotLerp blends the previous and current body yaw the short way round. The -1 shift then
        // puts the mesh point (1, y, 1) on the entity's position, so ray poses built in root space
        // start from there.
        root.rotateY((180F - Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot)) * Mth.DEG_TO_RAD)
                .translate(-1F, 0F, -1F);
    }

    /** The body's place in root space. */
    static void bodyPose(Matrix4f body) {
        // Undoes the root's -1 shift, so root followed by body comes down to the yaw alone. The
        // mesh is therefore drawn with its own origin on the entity's position.
        body.translate(1F, 0F, 1F);
    }

    /** The rays' slow turn, in radians. */
    static float raySeed(BFAngelEntity entity, float partialTick) {
        // Grows by 0.01 rad per tick, so the seed takes about 628 ticks to pass one full turn.
        return (entity.tickCount + partialTick) * 0.01F;
    }

    /**
     * Turns the running ray matrix on to ray i: a golden-angle step about Y and a tilt that drifts
     * with the seed, so the rays spread over the sphere and wander slowly.
     */
    static void turnRay(Matrix4f turn, int i, float seed) {
        // 2.3999632 rad is the golden angle, about 137.5°. The tilt swings between -0.5 and 1.3
        // rad as the sine runs from -1 to 1, and both rotations are multiplied onto whatever the
        // matrix already holds.
        turn.rotateY(2.3999632F + seed).rotateX(Mth.sin(i * 0.7F + seed) * 0.9F + 0.4F);
    }

    /** Flaps wing i about its shoulder, the two wings mirrored. */
    static void wingPose(Matrix4f wing, int i, BFAngelEntity entity, float partialTick) {
        // Swings ±15°, converted to radians, on a sine of about 63 ticks per cycle (2π / 0.1).
        float flap = Mth.sin((entity.tickCount + partialTick) * 0.1F) * 15F * Mth.DEG_TO_RAD;
        // Pivots at y = 2.2: move up, rotate about Z, then move back. Wing 1 takes the negated
        // angle, so the pair moves as mirror images.
        wing.translate(0F, 2.2F, 0F).rotateZ(i == 0 ? flap : -flap).translate(0F, -2.2F, 0F);
    }

    /**
     * Every matrix is allocated once per State and overwritten on each extraction.
     */
    public static final class State extends EntityRenderState {
        final Matrix4f root = new Matrix4f();
        final Matrix4f body = new Matrix4f();
        final Matrix4f[] wings = {new Matrix4f(), new Matrix4f()};
        final Matrix4f[] rays = new Matrix4f[RAYS];

        State() {
            for (int i = 0; i < RAYS; i++) rays[i] = new Matrix4f();
        }
    }

    /**
     * The mesh and its group ids are fetched once, when the renderer is built.
     */
    private final HFRWavefrontObject mesh = SiegeModels.ANGEL.get();
    /**
     * Kept in the order of CORE and WINGS, so wings[i] pairs with wingPose index i and with
     * State.wings[i].
     */
    private final int[] core = groups(CORE);
    private final int[] wings = groups(WINGS);
    private final RenderType skin = RenderTypes.entityCutout(SiegeModels.ANGEL_TEX);

    public BFAngelRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Maps each group name to the mesh's part id in the same order, so the result has as many
     * entries as the names.
     */
    private int[] groups(String[] names) {
        int[] ids = new int[names.length];
        for (int i = 0; i < ids.length; i++) ids[i] = mesh.partId(names[i]);
        return ids;
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(BFAngelEntity entity, State state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // identity() clears the reused matrix before the root is written into it.
        rootPose(state.root.identity(), entity, partialTick);
        // One running matrix serves all rays, and each turnRay call builds on the previous ray's
        // turn. The rays must therefore be visited from 0 upward, starting from a fresh identity
        // each frame.
        Matrix4f turn = new Matrix4f();
        float seed = raySeed(entity, partialTick);
        for (int i = 0; i < RAYS; i++) {
            turnRay(turn, i, seed);
            // Each ray pose is the root, then a move up to the axis point at height 2.2, then its
            // turn, then its scale. The spike's tip stays on that point, and its rim at y = 1 ends
            // up RAY_LENGTH[i] away.
            state.rays[i].set(state.root).translate(1, 2.2F, 1).mul(turn).scale(RAY_WIDTH[i], RAY_LENGTH[i], RAY_WIDTH[i]);
        }
        // set copies the root, so changes to the body leave the root untouched.
        bodyPose(state.body.set(state.root));
        for (int i = 0; i < state.wings.length; i++) {
            // Each wing starts from a copy of the body pose, not from the root.
            wingPose(state.wings[i].set(state.body), i, entity, partialTick);
        }
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        int light = state.lightCoords;
        // The core groups share one geometry call, while each wing gets its own because its pose
        // differs.
        part(poseStack, collector, state.body, core, light);
        for (int i = 0; i < wings.length; i++) {
            part(poseStack, collector, state.wings[i], new int[] {wings[i]}, light);
        }
        // Each ray gets its own push, because submitCustomGeometry takes the stack's pose at the
        // moment of the call.
        for (Matrix4f ray : state.rays) {
            poseStack.pushPose();
            poseStack.mulPose(ray);
            collector.submitCustomGeometry(poseStack, RAY, BFAngelRenderer::spike);
            poseStack.popPose();
        }
        super.submit(state, poseStack, collector, camera);
    }

    /**
     * Colour -1 has every bit set, so the skin is drawn at full opaque white with no tint.
     */
    private void part(PoseStack poseStack, SubmitNodeCollector collector, Matrix4f pose, int[] groups, int light) {
        poseStack.pushPose();
        poseStack.mulPose(pose);
        collector.submitCustomGeometry(poseStack, skin, (p, buffer) -> {
            for (int group : groups) mesh.renderPart(p, buffer, light, -1, group);
        });
        poseStack.popPose();
    }

    /** Three triangles from the tip at the origin to the rim at y = 1, each as a quad with b twice. */
    private static void spike(PoseStack.Pose pose, VertexConsumer buffer) {
        // The rim is an equilateral triangle of radius 1 in the y = 1 plane; 0.866 is the sine of
        // 60°.
        float[][] rim = {{-0.866F, 1, -0.5F}, {0.866F, 1, -0.5F}, {0, 1, 1}};
        // Wraps with % 3, so the third side runs from the last rim point back to the first.
        for (int i = 0; i < 3; i++) {
            float[] a = rim[i];
            float[] b = rim[(i + 1) % 3];
            // Every vertex shares UV (0, 0) on the white texture, full light 0xF000F0 and an
            // upward normal, so colour alone shades the spike.
            Vertices.emit(buffer, pose, 0, 0, 0, RAY_TIP, 0, 0, 0xF000F0, 0, 1, 0);
            Vertices.emit(buffer, pose, a[0], a[1], a[2], RAY_EDGE, 0, 0, 0xF000F0, 0, 1, 0);
            Vertices.emit(buffer, pose, b[0], b[1], b[2], RAY_EDGE, 0, 0, 0xF000F0, 0, 1, 0);
            Vertices.emit(buffer, pose, b[0], b[1], b[2], RAY_EDGE, 0, 0, 0xF000F0, 0, 1, 0);
        }
    }
}
