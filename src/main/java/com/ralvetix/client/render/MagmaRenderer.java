package com.ralvetix.client.render;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.client.render.CrucibleRenderer;
import com.hbm.client.render.FlatCutout;
import com.hbm.main.ResourceManager;
import com.hbm.render.loader.HFRWavefrontObject;
import com.hbm.render.util.Vertices;
import com.hbm.util.Facing;
import com.ralvetix.blockentity.machine.MagmaBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.engine_room.flywheel.api.visualization.ConcurrentRenderStateExtraction;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Renders the magma drill: drill-head + blades counter-rotating, the lava plane, and a coloured
 * pour stream per MagmaBlockEntity.PourStream. The stream is emitted via CrucibleRenderer.emitStream,
 * the same mesh the crucible pours with.
 */
public class MagmaRenderer implements BlockEntityRenderer<MagmaBlockEntity, MagmaRenderer.State>,
        ConcurrentRenderStateExtraction {

    /**
     * Extraction state. The pour streams are stored already aged to {@code partialTick}, so
     * {@link #submit} only reads this state.
     */
    public static final class State extends BlockEntityRenderState {
        final List<StreamState> streams = new ArrayList<>(); // age is already lerped to this frame
        Direction facing = Direction.NORTH;
        float rotation;   // drill rotation, lerped degrees
        float lavaHeight; // lava plane Y offset (already lerped)
        @Nullable TextureAtlasSprite lava; // resolved in extractRenderState
    }

    /**
     * Snapshot of one pour stream with its age already advanced by the partial tick.
     */
    private record StreamState(int color, float len, float age) {}

    private final HFRWavefrontObject mesh;
    private final int drillHead;
    private final int blades;
    private final RenderType partType;
    /** The lava sprite lives on the block atlas, so a fixed atlas RenderType is enough. */
    private final RenderType lavaType = RenderTypes.entityCutoutCull(TextureAtlas.LOCATION_BLOCKS);
    /** Flat cutout type for the pour stream texture. */
    private final RenderType streamType = com.hbm.client.render.FlatCutout.of(ResourceManager.foundry_stream_tex);

    public MagmaRenderer(HFRWavefrontObject mesh, Identifier texture) {
        this.mesh = mesh;
        // Part ids are looked up once here, not per frame.
        this.drillHead = mesh.partId("Drillhead");
        this.blades = mesh.partId("Blades");
        this.partType = RenderTypes.entityCutoutCull(texture);
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    /** Render yaw: 180° off the block FACING. */
    public static float yaw(Direction facing) {
        return Facing.yaw(facing, 180);
    }

    /** Render bounds around the drill core. */
    public static AABB extent(net.minecraft.core.BlockPos pos) {
        // Covers a 9×8×9 region reaching five blocks below the core, which holds the drill and
        // lava. For example, pos (0, 0, 0) gives x and z -4..5 and y -5..3.
        return new AABB(pos.getX() - 4, pos.getY() - 5, pos.getZ() - 4,
                pos.getX() + 5, pos.getY() + 3, pos.getZ() + 5);
    }

    /**
     * Always true, because the drill and streams reach well beyond the core block.
     */
    public boolean shouldRenderOffScreen() {
        return true;
    }

    public int getViewDistance() {
        return 256;
    }

    /** Reads the live BE, folds in the partial tick (rotation, lava height, pour-stream ages) and
     * resolves the lava sprite, so {@link #submit} only reads the state. */
    @Override
    public void extractRenderState(MagmaBlockEntity be, State state, float partialTick, Vec3 cameraPosition,
            ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(be, state, partialTick, cameraPosition, breakProgress);
        state.facing = MultiblockCoreBlock.coreFacing(be.getBlockState());
        // Linear lerp between ticks. For example, prev 10, current 20 and partialTick 0.5 give
        // 15°.
        state.rotation = be.prevDrillRotation + (be.drillRotation - be.prevDrillRotation) * partialTick;
        state.lavaHeight = be.prevLavaHeight + (be.lavaHeight - be.prevLavaHeight) * partialTick;
        // Sprite resolution happens here — submit() must not touch the model manager.
        state.lava = Minecraft.getInstance().getModelManager().getBlockStateModelSet()
                .getParticleMaterial(Blocks.LAVA.defaultBlockState()).sprite();
        // The State is reused, so the list is cleared before refilling. Without this, streams from
        // earlier frames would pile up.
        state.streams.clear();
        long now = be.getLevel().getGameTime();
        for (MagmaBlockEntity.PourStream s : be.streams) {
            // For example, now 100, birth 95 and partialTick 0.25 give age 5.25.
            float age = now - s.birth() + partialTick;
            if (age < 20f) { // streams are dropped once 20 ticks old
                state.streams.add(new StreamState(s.color(), s.len(), age));
            }
        }
    }

    @Override
    public void submit(State s, PoseStack ps, SubmitNodeCollector col, CameraRenderState camera) {
        // Read into a local so the geometry lambdas capture an int, not the state.
        int light = s.lightCoords;

        ps.pushPose();
        ps.translate(0.5, 0.0, 0.5);
        ps.rotate(Axis.YP.rotationDegrees(yaw(s.facing)));
        // After the yaw, the drill parts and lava plane sit three blocks below the core origin.
        ps.translate(0.0, -3.0, 0.0);

        ps.pushPose();
        // The head turns by +rotation and the blades by -rotation. Each sits in its own push/pop
        // so the two rotations never stack.
        ps.rotate(Axis.YP.rotationDegrees(s.rotation));
        col.submitCustomGeometry(ps, partType, (pose, buf) -> mesh.renderPart(pose, buf, light, -1, drillHead));
        ps.popPose();

        ps.pushPose();
        ps.rotate(Axis.YP.rotationDegrees(-s.rotation));
        col.submitCustomGeometry(ps, partType, (pose, buf) -> mesh.renderPart(pose, buf, light, -1, blades));
        ps.popPose();

        // The lava plane (a 3×3 grid of lava quads) only draws while the lava height is above 0.01.
        if (s.lavaHeight > 0.01f && s.lava != null) {
            TextureAtlasSprite lava = s.lava;
            float y = s.lavaHeight;
            col.submitCustomGeometry(ps, lavaType, (pose, buf) -> {
                for (int ox = -1; ox <= 1; ox++) {
                    for (int oz = -1; oz <= 1; oz++) {
                        // Cell corners at ox - 0.5 give x from -1.5 to 1.5, a 3×3 plane centred on
                        // the drill axis.
                        lavaFace(pose, buf, light, ox - 0.5f, oz - 0.5f, y, lava);
                    }
                }
            });
        }
        // The yawed pose is popped here. Streams are placed in unrotated block space from the
        // facing's step values.
        ps.popPose();

        // Pour streams, placed 3.875 blocks out along the facing and 1 block up.
        for (StreamState st : s.streams) {
            ps.pushPose();
            // For example, facing east (stepX 1, stepZ 0) puts the stream at x 4.375, z 0.5.
            ps.translate(0.5 + s.facing.getStepX() * 3.875, 1.0, 0.5 + s.facing.getStepZ() * 3.875);
            col.submitCustomGeometry(ps, streamType,
                    (pose, buf) -> CrucibleRenderer.emitStream(pose, buf, st.color, s.facing, st.len, st.age, 0.625f, 0.625f));
            ps.popPose();
        }
    }

    /** Upward-facing lava-top quad. */
    private static void lavaFace(PoseStack.Pose pose, VertexConsumer buf, int light,
            float x, float z, float y, TextureAtlasSprite s) {
        // Maps the sprite's full U/V range onto one 1×1 cell at height y.
        vertex(pose, buf, light, x + 1, y, z + 1, s.getU1(), s.getV1());
        vertex(pose, buf, light, x + 1, y, z, s.getU1(), s.getV0());
        vertex(pose, buf, light, x, y, z, s.getU0(), s.getV0());
        vertex(pose, buf, light, x, y, z + 1, s.getU0(), s.getV1());
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer buf, int light,
            float x, float y, float z, float u, float v) {
        // Colour -1 is opaque white, so the sprite is untinted. The normal points straight up.
        Vertices.emit(buf, pose, x, y, z, -1, u, v, light, 0.0F, 1.0F, 0.0F);
    }
}
