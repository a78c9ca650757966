/*
 * Draws a body's sky over vanilla's in a fixed order. First come the sky-coloured disc and the
 * sunset glow. Then, in a pose turned by the sun angle, come the star, its swarm and the
 * neighbouring bodies. Last come satellite orbits, railgun satellites and meteors, each in a
 * fresh, unturned pose. The neighbouring bodies go through one shared StarmapScene, so they look
 * as they do on the Stardar map. Subclasses replace renderBodies, renderSunset or
 * calcSunriseSunsetColors to change their part.
 */
package com.ralvetix.client.sky;

import com.ralvetix.client.gui.StardarMapRenderState;
import com.ralvetix.client.gui.StardarMapRenderer;
import com.ralvetix.client.gui.StarmapScene;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.dim.trait.CBT_Dyson;
import com.ralvetix.items.WarItemsSpace;
import com.ralvetix.saveddata.satellites.ClientSatellites;
import com.ralvetix.saveddata.satellites.SatelliteOrbit;
import com.ralvetix.util.AstronomyUtil;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

/**
 * The sky over a celestial body, drawn over vanilla's: the sunset glow its air gives, its star at
 * the size its distance gives and the Dyson swarm round it, the bodies it shares a sky with as the
 * Stardar shows them, satellites' orbits, railgun satellites and meteors.
 * Bodies with a sky of their own override the parts that differ.
 */
public class SkyProviderCelestial {

    /**
     * Radius at which the star, bodies, swarm and orbits are drawn.
     */
    private static final float DOME = 100F;
    /** The star's width as seen from Kerbin. */
    private static final float SUN_SIZE = 30F;
    private static final int SEGMENTS = 16;
    /** The most swarm members drawn, one point each. */
    private static final int SWARM_POINTS = 1000;
    /**
     * The white, opaque centre fades to a transparent rim of radius 120; the draw colour passed to
     * mesh() tints it. Running i up to SEGMENTS repeats the first rim point, which closes the fan.
     */
    private static final SkyMesh SUNSET = new SkyMesh("Sunset", DefaultVertexFormat.POSITION_COLOR, PrimitiveTopology.TRIANGLE_FAN, buffer -> {
        buffer.addVertex(0F, DOME, 0F).setColor(1F, 1F, 1F, 1F);
        for (int i = 0; i <= SEGMENTS; i++) {
            float a = i * Mth.PI * 2F / SEGMENTS;
            buffer.addVertex(Mth.sin(a) * 120F, Mth.cos(a) * 120F, -Mth.cos(a) * 40F).setColor(1F, 1F, 1F, 0F);
        }
    });

    /** The sky's own colour overhead, in place of the game's disc. */
    private static final SkyMesh DISC = new SkyMesh("Sky disc", DefaultVertexFormat.POSITION, PrimitiveTopology.TRIANGLE_FAN, buffer -> {
        // A flat fan 16 up with radius 512, drawn in the colour passed to mesh().
        buffer.addVertex(0F, 16F, 0F);
        for (int i = 0; i <= SEGMENTS; i++) {
            float a = i * Mth.PI * 2F / SEGMENTS;
            buffer.addVertex(Mth.cos(a) * 512F, 16F, Mth.sin(a) * 512F);
        }
    });

    /**
     * One scene is reused for every body each frame; seen() restarts it before adding its body.
     */
    private final StarmapScene scene = new StarmapScene(Minecraft.getInstance(), SkyPipelines.ATMOSPHERE_EMISSIVE, SkyPipelines.NIGHT_LIGHTS);

    public void render(ClientLevel level, SkyRenderer vanilla, SkyRenderState state, SkyDraws draws, float partialTick) {
        CelestialBody body = CelestialBody.getBody(level);
        CBT_Atmosphere atmosphere = CelestialBody.getTrait(level, CBT_Atmosphere.class);
        // The sky colour is sampled at the player's position, or at the origin when there is no
        // player.
        Vector3fc sky = level.environmentAttributes().getValue(EnvironmentAttributes.SKY_COLOR, Minecraft.getInstance().player == null ? Vec3.ZERO : Minecraft.getInstance().player.position());
        draws.mesh(DISC, SkyPipelines.SKY_DISC, new PoseStack(), SkyDraws.IDENTITY, sky.x(), sky.y(), sky.z(), 1F, null);
        // Without an atmosphere trait the pressure is 0, and renderSunset draws nothing.
        renderSunset(vanilla, state, draws, atmosphere == null ? 0F : (float) atmosphere.getPressure());

        PoseStack pose = new PoseStack();
        // The sky turns about the x axis with the day, the sun at the zenith at noon.
        pose.rotate(Axis.YP.rotationDegrees(-90F));
        // sunAngle is in radians and is turned to degrees for the rotation.
        pose.rotate(Axis.XP.rotationDegrees((float) Math.toDegrees(state.sunAngle)));
        CelestialBody star = body.getStar();
        // Example: a sun power of 0.25 gives a width of 15, and 4 gives 60.
        float sunSize = SUN_SIZE * Mth.sqrt(body.getSunPower());
        if (star.texture != null) quad(draws, SkyPipelines.TEXTURED_ADDITIVE, pose, star.texture, sunSize, 1F);
        // The swarm and the bodies share the turned pose, so they wheel across the sky with the
        // star.
        renderSwarm(draws, pose, star.getTrait(SolarSystemWorldSavedData.CLIENT, CBT_Dyson.class), sunSize, level.getGameTime() + partialTick);
        renderBodies(draws, pose, body, level.getGameTime() + partialTick);

        // Each orbit builds its own pose, so orbits stay fixed while the day turns.
        for (Map.Entry<Integer, ClientSatellites.Entry> sat : ClientSatellites.current(level).entrySet()) {
            renderOrbit(draws, sat.getValue().orbit());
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
        // A parent that has a parent of its own means this body is a moon; the parent is drawn at
        // a fixed 150 degrees from the sun.
        if (parent != null && parent.parent != null && parent.texture != null) {
            pose.pushPose();
            pose.rotate(Axis.XP.rotationDegrees(150F));
            seen(draws, pose, parent, size(parent, body), ticks, 150F);
            pose.popPose();
        }
        for (CelestialBody moon : body.satellites) {
            if (moon.texture == null) continue;
            pose.pushPose();
            // The fraction of the orbit completed: if ticks * TIME_MULTIPLIER / period is 2.25,
            // the moon stands at 90 degrees.
            float angle = (float) (360D * (ticks * AstronomyUtil.TIME_MULTIPLIER / moon.getOrbitalPeriod() % 1D));
            pose.rotate(Axis.XP.rotationDegrees(angle));
            // A moon's width is its own radius over its own orbit's semi-major axis.
            seen(draws, pose, moon, size(moon, moon), ticks, angle);
            pose.popPose();
        }
    }

    /**
     * A body drawn as the Stardar draws it, laid on the dome: its air, the crescent the sun lights
     * from its angle away, city lights, lightning, impacts and nuke flashes.
     */
    private void seen(SkyDraws draws, PoseStack pose, CelestialBody seen, float size, double ticks, float fromSun) {
        scene.begin(0F, 0F);
        // The angle from the sun, as a fraction of a turn, sets how much of the body is lit.
        scene.body(seen, 0F, 0F, size, ticks, fromSun / 360F, (long) ticks, 0xFF808080);
        pose.pushPose();
        // The map's x-y plane turned up onto the dome.
        pose.translate(0F, DOME, 0F);
        pose.rotate(Axis.XP.rotationDegrees(-90F));
        // The map's draw list is replayed through the sky's draws under the dome pose.
        for (StardarMapRenderState.Draw draw : scene.draws()) StardarMapRenderer.draw(draws, draw, pose);
        pose.popPose();
    }

    /** One point circling the star for each member of its swarms, at most {@link #SWARM_POINTS}. */
    private static void renderSwarm(SkyDraws draws, PoseStack pose, @Nullable CBT_Dyson dyson, float sunSize, double ticks) {
        // Member counts are summed over all swarms and capped, so 3 swarms of 600 draw 1000
        // points.
        int members = dyson == null ? 0 : Math.min(dyson.members.values().stream().mapToInt(Integer::intValue).sum(), SWARM_POINTS);
        if (members <= 0) return;
        // Time is passed to the pipeline in seconds, at twenty ticks each.
        VertexConsumer buffer = draws.draw(SkyPipelines.SWARM, pose, 1F, 1F, 1F, 1F, null, null, null, (float) ticks / 20F);
        for (int i = 0; i < members; i++) {
            // Points are spread evenly on a ring of the star's width: with 4 members they stand 90
            // degrees apart.
            float a = i * Mth.PI * 2F / members;
            buffer.addVertex(Mth.sin(a) * sunSize, DOME, Mth.cos(a) * sunSize);
        }
    }

    /** A satellite's orbit as a great circle in its colour, tilted from the zenith by its inclination. */
    private static void renderOrbit(SkyDraws draws, SatelliteOrbit orbit) {
        PoseStack pose = new PoseStack();
        pose.rotate(Axis.XP.rotationDegrees(orbit.inclination()));
        VertexConsumer buffer = draws.draw(SkyPipelines.SATELLITE_ORBIT_LINE, pose, 1F, 1F, 1F, .5F, null);
        // Running i up to 64 repeats the first point and closes the line.
        for (int i = 0; i <= SEGMENTS * 4; i++) {
            float a = i * Mth.PI * 2F / (SEGMENTS * 4);
            buffer.addVertex(Mth.sin(a) * DOME, Mth.cos(a) * DOME, 0F).setColor(orbit.red(), orbit.green(), orbit.blue(), 1F);
        }
    }

    private static float size(CelestialBody seen, CelestialBody orbiting) {
        // Example: radius 600 and semi-major axis 12000 give 200 * 600 / 12000 = 10. The max(…, 1)
        // guards against a zero axis, and the clamp keeps the result between 1 and 80.
        return Mth.clamp(DOME * 2F * seen.radiusKm / Math.max(orbiting.semiMajorAxisKm, 1F), 1F, 80F);
    }

    private static void quad(SkyDraws draws, RenderPipeline pipeline, PoseStack pose, Identifier texture, float size, float alpha) {
        float half = size / 2F;
        VertexConsumer buffer = draws.draw(pipeline, pose, 1F, 1F, 1F, alpha, texture);
        // Flat square at dome height, centred on the zenith, covering the whole texture.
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
        // The sun's height: 1 at noon, 0 on the horizon, -1 at midnight.
        float height = Mth.cos(state.sunAngle);
        if (pressure <= 0F || Math.abs(height) > .4F) return null;
        // 0 with the sun 0.4 below, 1 with it 0.4 above.
        float rise = height / .8F + .5F;
        // Example: height 0.2 gives rise 0.75 and strength 0.5, so the colour is (0.925, 0.594,
        // 0.2) at alpha 0.25 times min(pressure, 1).
        float strength = 1F - Math.abs(height) / .4F;
        return new float[] { .7F + rise * .3F, .2F + rise * rise * .7F, .2F, strength * strength * Math.min(pressure, 1F) };
    }
}
