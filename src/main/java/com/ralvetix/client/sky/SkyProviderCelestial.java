package com.ralvetix.client.sky;

import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.items.WarItemsSpace;
import com.ralvetix.saveddata.satellites.ClientSatellites;
import com.ralvetix.util.AstronomyUtil;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

import org.jspecify.annotations.Nullable;

/**
 * The sky over a celestial body, drawn over vanilla's: the sunset glow its air gives, its star at
 * the size its distance gives, the bodies it shares a sky with, railgun satellites and meteors.
 * Bodies with a sky of their own override the parts that differ.
 */
public class SkyProviderCelestial {

    private static final float DOME = 100F;
    /** The star's width as seen from Kerbin. */
    private static final float SUN_SIZE = 30F;
    private static final int SEGMENTS = 16;
    private static final SkyMesh SUNSET = new SkyMesh("Sunset", DefaultVertexFormat.POSITION_COLOR, PrimitiveTopology.TRIANGLE_FAN, buffer -> {
        buffer.addVertex(0F, DOME, 0F).setColor(1F, 1F, 1F, 1F);
        for (int i = 0; i <= SEGMENTS; i++) {
            float a = i * Mth.PI * 2F / SEGMENTS;
            buffer.addVertex(Mth.sin(a) * 120F, Mth.cos(a) * 120F, -Mth.cos(a) * 40F).setColor(1F, 1F, 1F, 0F);
        }
    });

    public void render(ClientLevel level, SkyRenderer vanilla, SkyRenderState state, SkyDraws draws, float partialTick) {
        CelestialBody body = CelestialBody.getBody(level);
        CBT_Atmosphere atmosphere = CelestialBody.getTrait(level, CBT_Atmosphere.class);
        renderSunset(vanilla, state, draws, atmosphere == null ? 0F : (float) atmosphere.getPressure());

        PoseStack pose = new PoseStack();
        // The sky turns about the x axis with the day, the sun at the zenith at noon.
        pose.rotate(Axis.YP.rotationDegrees(-90F));
        pose.rotate(Axis.XP.rotationDegrees((float) Math.toDegrees(state.sunAngle)));
        CelestialBody star = body.getStar();
        if (star.texture != null) quad(draws, SkyPipelines.TEXTURED_ADDITIVE, pose, star.texture, SUN_SIZE * Mth.sqrt(body.getSunPower()), 1F);
        renderBodies(draws, pose, body, level.getGameTime() + partialTick);

        for (Map.Entry<Integer, ClientSatellites.Entry> sat : ClientSatellites.current(level).entrySet()) {
            if (sat.getValue().type() == WarItemsSpace.WAR) RailgunSky.render(draws, new PoseStack(), sat.getKey());
        }
        Meteors.render(draws, new PoseStack(), level, partialTick);
    }

    /**
     * A moon sees its planet, held still in its sky; a planet sees its moons go round. Their width
     * is their diameter over the distance between, at least a pixel-sized speck.
     */
    protected void renderBodies(SkyDraws draws, PoseStack pose, CelestialBody body, double ticks) {
        CelestialBody parent = body.parent;
        if (parent != null && parent.parent != null && parent.texture != null) {
            pose.pushPose();
            pose.rotate(Axis.XP.rotationDegrees(150F));
            quad(draws, SkyPipelines.TEXTURED_TRANSLUCENT, pose, parent.texture, size(parent, body), 1F);
            pose.popPose();
        }
        for (CelestialBody moon : body.satellites) {
            if (moon.texture == null) continue;
            pose.pushPose();
            pose.rotate(Axis.XP.rotationDegrees((float) (360D * (ticks * AstronomyUtil.TIME_MULTIPLIER / moon.getOrbitalPeriod() % 1D))));
            quad(draws, SkyPipelines.TEXTURED_TRANSLUCENT, pose, moon.texture, size(moon, moon), 1F);
            pose.popPose();
        }
    }

    private static float size(CelestialBody seen, CelestialBody orbiting) {
        return Mth.clamp(DOME * 2F * seen.radiusKm / Math.max(orbiting.semiMajorAxisKm, 1F), 1F, 80F);
    }

    private static void quad(SkyDraws draws, RenderPipeline pipeline, PoseStack pose, Identifier texture, float size, float alpha) {
        float half = size / 2F;
        VertexConsumer buffer = draws.draw(pipeline, pose, 1F, 1F, 1F, alpha, texture);
        buffer.addVertex(-half, DOME, -half).setUv(0F, 0F);
        buffer.addVertex(half, DOME, -half).setUv(1F, 0F);
        buffer.addVertex(half, DOME, half).setUv(1F, 1F);
        buffer.addVertex(-half, DOME, half).setUv(0F, 1F);
    }

    /** One glowing fan toward the sun while it stands low; none without air. */
    protected void renderSunset(SkyRenderer vanilla, SkyRenderState state, SkyDraws draws, float pressure) {
        float[] color = calcSunriseSunsetColors(state, pressure);
        if (color == null) return;
        PoseStack pose = new PoseStack();
        pose.rotate(Axis.XP.rotationDegrees(90F));
        // Turned to whichever side the sun stands on.
        pose.rotate(Axis.ZP.rotationDegrees(Mth.sin(state.sunAngle) < 0F ? 270F : 90F));
        draws.mesh(SUNSET, SkyPipelines.SUNSET_ADDITIVE, pose, SkyDraws.IDENTITY, color[0], color[1], color[2], color[3], null);
    }

    /**
     * The glow's colour and strength, or null while the sun stands higher or lower than 0.4 of
     * its height at noon. It is reddest with the sun on the horizon, and thin air gives less of it:
     * at one atmosphere or more it is full.
     */
    protected float @Nullable [] calcSunriseSunsetColors(SkyRenderState state, float pressure) {
        float height = Mth.cos(state.sunAngle);
        if (pressure <= 0F || Math.abs(height) > .4F) return null;
        // 0 with the sun 0.4 below, 1 with it 0.4 above.
        float rise = height / .8F + .5F;
        float strength = 1F - Math.abs(height) / .4F;
        return new float[] { .7F + rise * .3F, .2F + rise * rise * .7F, .2F, strength * strength * Math.min(pressure, 1F) };
    }
}
