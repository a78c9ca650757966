/*
 * Draws the sunset glow as three additive triangle-fan domes tinted by the current sunrise/sunset
 * colour. fan builds the meshes once as static constants. Whenever renderSunset gets a colour, it
 * draws each mesh through draw with SkyPipelines.SUNSET_ADDITIVE, under a fresh pose of its own.
 */
package com.ralvetix.client.sky;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;

public class SkyProviderLaytheSunset extends SkyProviderCelestial {
    /**
     * Each fan gets SEGMENTS + 1 rim vertices, because the loop runs up to i == SEGMENTS and
     * repeats the first rim point to close the fan.
     */
    private static final int SEGMENTS = 16;
    private static final SkyMesh HIGH = fan(150F, 160F, 1F);
    private static final SkyMesh LOW = fan(100F, 100F, 1F);
    private static final SkyMesh INNER = fan(80F, 100F, 0.2F);

    @Override
    protected void renderSunset(SkyRenderer vanilla, SkyRenderState state, SkyDraws draws, float pressure) {
        float[] color = calcSunriseSunsetColors(state, pressure);
        // With no colour there is no sunset glow this frame, so nothing is drawn.
        if (color == null) return;
        PoseStack pose = new PoseStack();
        pose.rotate(Axis.XP.rotationDegrees(90F));
        // Turns the high fan half a turn about Z whenever sin(sunAngle) is negative.
        pose.rotate(Axis.ZP.rotationDegrees(Mth.sin(state.sunAngle) < 0F ? 180F : 0F));
        pose.rotate(Axis.ZP.rotationDegrees(90F));
        // Only the high fan scales its local Z by the colour's alpha; for example, alpha 0.5
        // shrinks each rim vertex's -cos*90 Z offset to -cos*45.
        draw(draws, HIGH, pose, new Matrix4f().scaling(1F, 1F, color[3]), color);

        pose = new PoseStack();
        pose.rotate(Axis.XP.rotationDegrees(135F));
        pose.translate(0F, -60F, 0F);
        draw(draws, LOW, pose, SkyDraws.IDENTITY, color);

        pose = new PoseStack();
        pose.rotate(Axis.XP.rotationDegrees(135F));
        pose.translate(0F, -30F, 0F);
        draw(draws, INNER, pose, SkyDraws.IDENTITY, color);
    }

    private static void draw(SkyDraws draws, SkyMesh fan, PoseStack pose, Matrix4fc local, float[] color) {
        draws.mesh(fan, SkyPipelines.SUNSET_ADDITIVE, pose, local,
                color[0], color[1], color[2], color[3], null);
    }

    private static SkyMesh fan(float height, float radius, float rimGreen) {
        return new SkyMesh("Laythe sunset", DefaultVertexFormat.POSITION_COLOR, PrimitiveTopology.TRIANGLE_FAN, buffer -> {
            buffer.addVertex(0F, height, 0F).setColor(1F, 1F, 1F, 1F);
            for (int i = 0; i <= SEGMENTS; i++) {
                float a = i * Mth.PI * 2F / SEGMENTS;
                float sin = Mth.sin(a);
                float cos = Mth.cos(a);
                // Rim point i sits at angle a = i*2π/16, so i = 0 gives (0, radius, -90) and i = 4
                // gives (radius, 0, 0). The centre vertex stays white and opaque, while every rim
                // vertex has alpha 0.
                buffer.addVertex(sin * radius, cos * radius, -cos * 90F)
                        .setColor(1F, rimGreen, 1F, 0F);
            }
        });
    }
}
