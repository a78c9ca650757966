/*
 * Vanilla entity renderer for the siege UFO. extractRenderState copies the tier id and a composed
 * pose matrix out of the entity. submit then draws the mini UFO mesh under that pose with the
 * tier's cutout render type. The static pose method is also handed to the Flywheel spec in
 * SiegeRenders, so both paths animate the same way.
 */
package com.ralvetix.client.render.mob;

import com.hbm.render.loader.HFRWavefrontObject;
import com.hbm.util.GameTime;
import com.ralvetix.entity.mob.siege.SiegeUFOEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.api.visualization.ConcurrentRenderStateExtraction;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class SiegeUFORenderer extends EntityRenderer<SiegeUFOEntity, SiegeUFORenderer.State>
        implements ConcurrentRenderStateExtraction {

    /**
     * Holds only what submit needs: the composed pose and the tier index into types.
     */
    public final static class State extends EntityRenderState {
        final Matrix4f pose = new Matrix4f();
        int tier;
    }

    private final HFRWavefrontObject mesh = SiegeModels.MINI_UFO.get();
    /**
     * One cutout render type per UFO skin, indexed by tier id in UFO_SKINS order.
     */
    private final RenderType[] types = SiegeModels.UFO_SKINS.stream()
            .map(RenderTypes::entityCutout)
            .toArray(RenderType[]::new);

    public SiegeUFORenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(SiegeUFOEntity entity, State state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);

        state.tier = entity.getTier().id;
        // Reset so the pose is composed from identity instead of onto the matrix a reused state
        // already holds.
        state.pose.identity();
        pose(state.pose, entity, partialTicks);
    }

    /** Raises by 0.25 and spins, then rolls while dying or wobbles while hurt. */
    static void pose(Matrix4f pose, SiegeUFOEntity entity, float partialTick) {
        pose.translate(0F, 0.25F, 0F);
        // Spins 5 degrees per tick: tickCount 80 with partialTick 0.5 gives 402.5 % 360 = 42.5
        // degrees.
        pose.rotateY((float) ((entity.tickCount + partialTick) * 5D % 360D) * Mth.DEG_TO_RAD);
        if (!entity.isAlive()) {
            // While dead, rolls about the horizontal diagonal axis (x and z at 0.7071 each) by 5
            // degrees per death tick.
            pose.rotate(new Quaternionf().rotateAxis((entity.deathTime + partialTick) * 5 * Mth.DEG_TO_RAD, 0.70710677F, 0, 0.70710677F));
        } else if (((LivingEntity) entity).damageCooldownTime > 0) {
            // The wobble's amplitude in degrees shrinks as the damage cooldown runs down, and the
            // sine of game time sets its phase.
            pose.rotateX((float) (Math.sin(GameTime.now() * 0.01D) * (((LivingEntity) entity).damageCooldownTime - partialTick)) * Mth.DEG_TO_RAD);
        }
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        int light = state.lightCoords;

        poseStack.pushPose();
        poseStack.mulPose(state.pose);
        // light is copied into a local so the geometry callback captures the value, and the tier
        // picks the skin's render type.
        collector.submitCustomGeometry(poseStack, types[state.tier], (pose, buffer) -> mesh.render(pose, buffer, light, -1));
        poseStack.popPose();

        // The base submit runs after popPose, outside the UFO's pose.
        super.submit(state, poseStack, collector, camera);
    }
}
