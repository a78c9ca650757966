/*
 * Draws a rigged OBJ mob in two stages that share one State per entity. Extraction resolves the
 * rig's whole-body pose once, then gives each part a copy of it with the part's own pose applied
 * on top, along with a visibility flag and the skin index. Submission then draws each shown part's
 * mesh group under its matrix with the texture the rig picks for it. Everything is indexed by part
 * position: groups[i], state.poses[i] and rig.parts().get(i) must describe the same part.
 */
package com.ralvetix.client.render.mob;

import com.hbm.client.render.flywheel.MobObjVisual;
import com.hbm.render.loader.HFRWavefrontObject;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.api.visualization.ConcurrentRenderStateExtraction;

import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix4f;

/**
 * Vanilla renderer of an {@link ObjMobRig}, used whenever the Flywheel visual isn't drawing the mob:
 * every part posed on top of the body pose, in the entity's skin.
 */
public class ObjMobRenderer<T extends LivingEntity> extends EntityRenderer<T, ObjMobRenderer.State>
        implements ConcurrentRenderStateExtraction {

    /**
     * Holds one matrix and one visibility flag per part, in rig.parts() order; the matrices are
     * allocated once and overwritten every frame.
     */
    public static final class State extends EntityRenderState {
        final Matrix4f[] poses;
        final boolean[] shown;
        int skin;

        State(int parts) {
            poses = new Matrix4f[parts];
            for (int i = 0; i < parts; i++) poses[i] = new Matrix4f();
            shown = new boolean[parts];
        }
    }

    private final ObjMobRig<T> rig;
    private final HFRWavefrontObject mesh;
    /** Group id of each part, resolved once. */
    private final int[] groups;

    public ObjMobRenderer(EntityRendererProvider.Context context, ObjMobRig<T> rig) {
        super(context);
        this.rig = rig;
        this.mesh = rig.mesh().get();
        this.shadowRadius = rig.shadow();
        // Group ids are looked up by name once here, so the parts list must keep this size and
        // order for as long as the renderer lives.
        groups = rig.parts().stream().mapToInt(part -> mesh.partId(part.group())).toArray();
    }

    @Override
    public State createRenderState() {
        return new State(groups.length);
    }

    @Override
    public void extractRenderState(T entity, State state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.skin = rig.skin().applyAsInt(entity);
        List<MobObjVisual.Part<T>> parts = rig.parts();
        Matrix4f body = new Matrix4f();
        // The body pose is computed once per frame and then reused as the starting point for every
        // part.
        rig.pose().apply(body, entity, partialTick);
        for (int i = 0; i < groups.length; i++) {
            MobObjVisual.Part<T> part = parts.get(i);
            state.shown[i] = part.shown().test(entity);
            // set() copies the body matrix over the previous frame's value, so a part's own pose
            // composes on the body afresh and never accumulates across frames.
            state.poses[i].set(body);
            if (part.pose() != null) part.pose().apply(state.poses[i], entity, partialTick);
        }
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        int light = state.lightCoords;
        List<MobObjVisual.Part<T>> parts = rig.parts();
        for (int i = 0; i < groups.length; i++) {
            if (!state.shown[i]) continue;
            // Copied into a local because the lambda below cannot capture the changing loop index.
            int group = groups[i];
            poseStack.pushPose();
            poseStack.mulPose(state.poses[i]);
            // A group that has a sheet of its own ignores the skin and uses that sheet for every
            // entity.
            collector.submitCustomGeometry(poseStack, RenderTypes.entityCutout(rig.texture(parts.get(i), state.skin)),
                    (pose, buffer) -> mesh.renderPart(pose, buffer, light, -1, group));
            poseStack.popPose();
        }
        super.submit(state, poseStack, collector, camera);
    }
}
