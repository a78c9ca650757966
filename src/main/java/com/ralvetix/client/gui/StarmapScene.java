/*
 * Builds the draw list for one frame of a star map. Callers reset the list and origin with begin,
 * queue bodies, rectangles, lines and texture pieces, then read the result back through draws.
 * Every queued coordinate is shifted by the origin given to begin, so stored shapes are relative
 * to that corner. body is the main path: it queues the back half of any ring, then the body
 * itself, then the front half of the ring. The body is a plain square when it has no parent, a
 * glowing, spinning planet with layered shader overlays when it has one, and a flat coloured
 * square when it has no texture. Static helpers work out ring extents, spin phase and on-screen
 * sizes.
 */
package com.ralvetix.client.gui;

import com.ralvetix.client.sky.PlanetInfo;
import com.ralvetix.client.sky.SkyPipelines;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.trait.CBT_Impact;
import com.ralvetix.dim.trait.CBT_Lights;
import com.ralvetix.handler.CelestialNukeShockHandler;
import com.ralvetix.render.util.AtmosphereRenderUtil;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class StarmapScene {
	private static Identifier space(String path) {
		return Identifier.fromNamespaceAndPath("ralvetix", path);
	}

	static final Identifier STARMAP = space("textures/gui/starmap3.png");
	static final Identifier SATELLITE = space("textures/gui/satellites/sat_scanner.png");

	private static final Identifier RINGS = space("textures/misc/space/rings.png");
	private static final Identifier IMPACT = space("textures/misc/space/impact.png");
	private static final Identifier DEFAULT_MASK = space("textures/misc/space/default_mask.png");
	private static final Identifier[] CITY_LIGHTS = {
			space("textures/misc/space/citylights_0.png"),
			space("textures/misc/space/citylights_1.png"),
			space("textures/misc/space/citylights_2.png"),
			space("textures/misc/space/citylights_3.png")
	};
	/**
	 * Final size multiplier shared by planets and moons in bodySizePxAt1x and moonSizePxAt1x.
	 */
	private static final float BODY_SCALE = 0.45F;
	/**
	 * Extra shrink applied only to moons, on top of BODY_SCALE.
	 */
	private static final float MOON_VISUAL_SCALE = 0.82F;

	private final Minecraft minecraft;
	/** The passes city lights are drawn with: masked by the body on the Stardar, plain in the sky. */
	private final RenderPipeline emissive, nightLights;
	/**
	 * Per-texture result of hasTransparentPixels. begin does not reset it, so each texture is
	 * scanned at most once for the life of this scene.
	 */
	private final Map<Identifier, Boolean> textureAlphaCache = new HashMap<>();
	/**
	 * begin replaces this list rather than clearing it, so a list handed out earlier by draws()
	 * keeps its contents.
	 */
	private List<StardarMapRenderState.Draw> draws = new ArrayList<>();
	/**
	 * Origin subtracted from every queued coordinate.
	 */
	private float left, top;

	/**
	 * Uses the masked pipelines. As a result, overlays passes the body texture as the third
	 * texture to both city-light passes.
	 */
	StarmapScene(Minecraft minecraft) {
		this(minecraft, StardarMapRenderer.ATMOSPHERE_EMISSIVE_MASKED, StardarMapRenderer.NIGHT_LIGHTS_MASKED);
	}

	/**
	 * With other pipelines, overlays passes null as the third texture to whichever light pass no
	 * longer matches its masked default.
	 */
	public StarmapScene(Minecraft minecraft, RenderPipeline emissive, RenderPipeline nightLights) {
		this.minecraft = minecraft;
		this.emissive = emissive;
		this.nightLights = nightLights;
	}

	/**
	 * Must be called before queuing each frame. Otherwise draws pile onto the previous list with
	 * the old origin.
	 */
	public void begin(float left, float top) {
		this.draws = new ArrayList<>();
		this.left = left;
		this.top = top;
	}

	/**
	 * Returns the live list, not a copy, so later queue calls still add to it until the next
	 * begin.
	 */
	public List<StardarMapRenderState.Draw> draws() {
		return draws;
	}

	/**
	 * Queues an axis-aligned rectangle from its top-left corner and size, with its own tint and UV
	 * window. Rotation angle and pivot are zero.
	 */
	void partialTex(RenderPipeline pipeline, Identifier texture, float r, float g, float b, float a, float x, float y, float w, float h, float u1, float v1, float u2, float v2) {
		draws.add(new StardarMapRenderState.Textured(pipeline, texture, null, null, null, r, g, b, a, x - left, y - top, x + w - left, y + h - top, u1, v1, u2, v2, 0.0F, 0.0F, 0.0F));
	}

	/**
	 * Queues a white-tinted square of side size centred on (x, y). It rotates by angle about its
	 * own centre and has its U window shifted by uOffset. For example, uOffset 0.25 samples U from
	 * 0.25 to 1.25.
	 */
	void texturedQuad(RenderPipeline pipeline, Identifier texture, @Nullable Identifier texture1, @Nullable Identifier texture2, @Nullable PlanetInfo planet, float a, float x, float y, float size, float uOffset, float angle) {
		float half = size * 0.5F;
		float cx = x - left;
		float cy = y - top;
		draws.add(new StardarMapRenderState.Textured(pipeline, texture, texture1, texture2, planet, 1.0F, 1.0F, 1.0F, a, cx - half, cy - half, cx + half, cy + half, uOffset, 0.0F, 1.0F + uOffset, 1.0F, angle, cx, cy));
	}

	void rect(int x0, int y0, int x1, int y1, int argb) {
		// The unsigned shift keeps alpha positive when its top bit is set. For example, 0x80FF0000
		// gives a ≈ 0.502 and r = 1.
		float a = (argb >>> 24) / 255.0F;
		float r = ((argb >> 16) & 0xFF) / 255.0F;
		float g = ((argb >> 8) & 0xFF) / 255.0F;
		float b = (argb & 0xFF) / 255.0F;
		float l = x0 - left;
		float t = y0 - top;
		float rt = x1 - left;
		float bt = y1 - top;
		// Four vertices of six floats each (x, y, r, g, b, a), in the order bottom-left,
		// bottom-right, top-right, top-left.
		draws.add(new StardarMapRenderState.Colored(new float[] { l, bt, r, g, b, a, rt, bt, r, g, b, a, rt, t, r, g, b, a, l, t, r, g, b, a }));
	}

	/**
	 * Queues a line as a quad whose total thickness is width screen pixels. For example, width 2
	 * at GUI scale 2 on a horizontal segment of length 10 gives scale 0.05 and dy 0.5, so the quad
	 * spans one GUI unit.
	 */
	void line(float x0, float y0, float x1, float y1, float width, float r, float g, float b, float a) {
		float length = Mth.length(x1 - x0, y1 - y0);
		// A zero-length segment would divide by zero below, so nothing is queued.
		if (length == 0.0F) {
			return;
		}
		// Perpendicular offset so the line keeps its width in screen pixels
		float scale = width * 0.5F / (float) this.minecraft.getWindow().getGuiScale() / length;
		// (y0 - y1, x1 - x0) is the segment direction turned a quarter turn, scaled to half the
		// thickness.
		float dx = (y0 - y1) * scale;
		float dy = (x1 - x0) * scale;
		float ax = x0 - this.left;
		float ay = y0 - this.top;
		float bx = x1 - this.left;
		float by = y1 - this.top;
		draws.add(new StardarMapRenderState.Colored(new float[] {
				ax - dx, ay - dy, r, g, b, a,
				bx - dx, by - dy, r, g, b, a,
				bx + dx, by + dy, r, g, b, a,
				ax + dx, ay + dy, r, g, b, a
		}));
	}

	/**
	 * For example, size 20 with ringSize 2.5 gives 25. A ringSize below 1 is raised to 1, so the
	 * ring never ends inside the body's half width.
	 */
	static float ringHalfWidth(CelestialBody body, float size) {
		return size * 0.5F * Math.max(1.0F, body.ringSize);
	}

	static float ringHalfHeight(CelestialBody body, float ringHalfWidth) {
		// The absolute sine of the tilt, floored at 0.08, flattens the ring. For example, tilt 30°
		// with half width 25 gives 12.5, and tilt 0° gives 2 rather than 0. The result never drops
		// below 0.5.
		float ringTiltSin = Math.max(0.08F, Math.abs(Mth.sin((float) Math.toRadians(body.ringTilt))));
		return Math.max(0.5F, ringHalfWidth * ringTiltSin);
	}

	/**
	 * untexturedArgb is used only when the body has no texture. crescentPhase feeds the crescent
	 * and light overlays, while the spin comes from dayTicks.
	 */
	public void body(CelestialBody body, float x, float y, float size, double dayTicks, float crescentPhase, long gameTime, int untexturedArgb) {
		// Both extents are computed once so the back and front halves match exactly.
		float ringHalfWidth = body.hasRings ? ringHalfWidth(body, size) : 0.0F;
		float ringHalfHeight = body.hasRings ? ringHalfHeight(body, ringHalfWidth) : 0.0F;
		if (body.hasRings) {
			// The back half is queued before the body so the body is drawn over it.
			ringHalf(body, x, y, ringHalfWidth, ringHalfHeight, false);
		}
		if (body.texture != null) {
			// Parentless bodies get a plain square with no glow, spin or overlays.
			if (body.parent == null) {
				texturedQuad(SkyPipelines.TEXTURED_TRANSLUCENT, body.texture, null, null, null, 1.0F, x, y, size, 0.0F, 0.0F);
			} else {
				// The glow is queued first so the body texture lands on top of it.
				atmosphereGlow(body, x, y, size, 1.0F);
				// For example, period 24000 at dayTicks 30000 gives phase 0.25, which is a 90°
				// turn or a 0.25 U shift.
				float phase = rotationPhase(body, dayTicks);
				float bodyRotationAngle = phase * 360.0F;
				// Textures with transparency are rotated as a whole, opaque ones scroll their U coordinate
				boolean rotateBody = hasTransparentPixels(body.texture);
				float textureUOffset = 0.0F;
				if (rotateBody) {
					texturedQuad(SkyPipelines.TEXTURED_TRANSLUCENT, body.texture, null, null, null, 1.0F, x, y, size, 0.0F, bodyRotationAngle);
				} else {
					texturedQuad(SkyPipelines.TEXTURED_TRANSLUCENT, body.texture, null, null, null, 1.0F, x, y, size, phase, 0.0F);
					// Passed on so the overlays scroll with the texture. It stays 0 for rotated
					// bodies, which turn by angle instead.
					textureUOffset = phase;
				}
				overlays(body, x, y, size, crescentPhase, rotateBody, bodyRotationAngle, dayTicks, textureUOffset, gameTime);
			}
		} else {
			float half = size * 0.5F;
			// Bounds are truncated to whole units, so the square can be up to one unit smaller
			// than size.
			rect((int) (x - half), (int) (y - half), (int) (x + half), (int) (y + half), untexturedArgb);
		}
		if (body.hasRings) {
			// The front half is queued last so it crosses in front of the body.
			ringHalf(body, x, y, ringHalfWidth, ringHalfHeight, true);
		}
	}

	/**
	 * Queues the half of the ring texture that lies in front of or behind the body. Each half is
	 * stretched to width ringHalfWidth * 2 and height drawH.
	 */
	private void ringHalf(CelestialBody body, float bodyScreenX, float bodyScreenY, float ringHalfWidth, float drawH, boolean frontHalf) {
		// Guards against callers passing zero extents, which body does when there are no rings.
		if (ringHalfWidth <= 0.0F || drawH <= 0.0F) {
			return;
		}
		// A colour array with fewer than three entries is ignored in favour of mid grey. Alpha is
		// read only when a fourth entry exists, and is 1 otherwise.
		float[] ringColor = body.ringColor != null && body.ringColor.length >= 3 ? body.ringColor : null;
		float r = ringColor != null ? ringColor[0] : 0.5F;
		float g = ringColor != null ? ringColor[1] : 0.5F;
		float b = ringColor != null ? ringColor[2] : 0.5F;
		float a = ringColor != null && ringColor.length >= 4 ? ringColor[3] : 1.0F;
		float drawX = bodyScreenX - ringHalfWidth;
		// The back half sits above the centre and uses V 0–0.5. The front half hangs below the
		// centre and uses V 0.5–1.
		float drawY = frontHalf ? bodyScreenY : bodyScreenY - drawH;
		float drawW = ringHalfWidth * 2.0F;
		float v1 = frontHalf ? 0.5F : 0.0F;
		float v2 = frontHalf ? 1.0F : 0.5F;
		partialTex(SkyPipelines.TEXTURED_TRANSLUCENT, RINGS, r, g, b, a, drawX, drawY, drawW, drawH, 0.0F, v1, 1.0F, v2);
	}

	/**
	 * Queues a soft square halo around the body. Its opacity is the body's glow alpha times
	 * visibility, and it is skipped when that is at or below 0.001.
	 */
	private void atmosphereGlow(CelestialBody body, double centerX, double centerY, double size, float visibility) {
		float glowAlpha = AtmosphereRenderUtil.getAtmosphereGlowAlpha(body) * visibility;
		if (glowAlpha <= 0.001F) {
			return;
		}
		Vec3 atmo = AtmosphereRenderUtil.getBodyAtmosphereColor(body);
		// The atmosphere colour is brightened by 15% and clamped to [0, 1].
		float r = Mth.clamp((float) atmo.x * 1.15F, 0.0F, 1.0F);
		float g = Mth.clamp((float) atmo.y * 1.15F, 0.0F, 1.0F);
		float b = Mth.clamp((float) atmo.z * 1.15F, 0.0F, 1.0F);
		double radius = size * 0.5D;
		float leading = glowAlpha;
		float trailing = glowAlpha;
		float cx = (float) centerX - left;
		float cy = (float) centerY - top;
		// For example, radius 10 and glow 0.8 give inner 9.8, middle 10.75 and outer 11.5 × 1.2 =
		// 13.8. A stronger glow pushes the outer edge further out.
		float inner = (float) (radius * 0.980D);
		float middle = (float) (radius * 1.075D);
		float outer = (float) (radius * 1.150D * (1.0D + glowAlpha * 0.25D));
		// Eight quads, two bands on each of the top, right, bottom and left sides. Alpha is 0 on
		// the outer edge, half on the middle edge and full on the inner edge, so the halo fades
		// outward.
		draws.add(new StardarMapRenderState.Colored(new float[] {
				cx - outer, cy - outer, r, g, b, 0.0F, cx + outer, cy - outer, r, g, b, 0.0F, cx + middle, cy - middle, r, g, b, leading / 2.0F,
				cx - middle, cy - middle, r, g, b, trailing / 2.0F, cx - middle, cy - middle, r, g, b, trailing / 2.0F, cx + middle, cy - middle, r, g, b, leading / 2.0F,
				cx + inner, cy - inner, r, g, b, leading, cx - inner, cy - inner, r, g, b, trailing, cx + outer, cy - outer, r, g, b, 0.0F,
				cx + outer, cy + outer, r, g, b, 0.0F, cx + middle, cy + middle, r, g, b, leading / 2.0F, cx + middle, cy - middle, r, g, b, leading / 2.0F,
				cx + middle, cy - middle, r, g, b, leading / 2.0F, cx + middle, cy + middle, r, g, b, leading / 2.0F, cx + inner, cy + inner, r, g, b, leading,
				cx + inner, cy - inner, r, g, b, leading, cx + outer, cy + outer, r, g, b, 0.0F, cx - outer, cy + outer, r, g, b, 0.0F,
				cx - middle, cy + middle, r, g, b, trailing / 2.0F, cx + middle, cy + middle, r, g, b, leading / 2.0F, cx + middle, cy + middle, r, g, b, leading / 2.0F,
				cx - middle, cy + middle, r, g, b, trailing / 2.0F, cx - inner, cy + inner, r, g, b, trailing, cx + inner, cy + inner, r, g, b, leading,
				cx - outer, cy + outer, r, g, b, 0.0F, cx - outer, cy - outer, r, g, b, 0.0F, cx - middle, cy - middle, r, g, b, trailing / 2.0F,
				cx - middle, cy + middle, r, g, b, trailing / 2.0F, cx - middle, cy + middle, r, g, b, trailing / 2.0F, cx - middle, cy - middle, r, g, b, trailing / 2.0F,
				cx - inner, cy - inner, r, g, b, trailing, cx - inner, cy + inner, r, g, b, trailing
		}));
	}

	/**
	 * Fills the shader fields shared by the overlay passes and turns on the body alpha mask.
	 * Nuke-shock uniforms are then added for the current dayTicks.
	 */
	private static PlanetInfo planetInfo(float phase, float offset, float patternOffset, float atmosphereTime, int atmosphereStyle, float impactTime, List<CelestialNukeShockHandler.ShockStatus> nukeShocks, double dayTicks) {
		PlanetInfo info = new PlanetInfo();
		info.phase = phase;
		info.offset = offset;
		info.patternOffset = patternOffset;
		info.atmosphereTime = atmosphereTime;
		info.atmosphereStyle = atmosphereStyle;
		info.impactTime = impactTime;
		info.useBodyAlphaMask = 1;
		AtmosphereRenderUtil.applyNukeShockUniforms(info, nukeShocks, dayTicks);
		return info;
	}

	/**
	 * Queues the shader layers over a spinning body in a fixed order: atmosphere, crescent,
	 * emissive city lights, night city lights, lightning, impact lava, nuke shock. Each pass uses
	 * the same square, angle and texture offset as the body so the layers stay aligned.
	 */
	private void overlays(CelestialBody body, float bodyScreenX, float bodyScreenY, float drawSize, float phase, boolean rotateBody, float bodyRotationAngle, double dayTicks, float textureUOffset, long gameTime) {
		CBT_Impact impact = body.getTrait(SolarSystemWorldSavedData.CLIENT, CBT_Impact.class);
		CBT_Lights light = body.getTrait(SolarSystemWorldSavedData.CLIENT, CBT_Lights.class);
		List<CelestialNukeShockHandler.ShockStatus> nukeShocks = CelestialNukeShockHandler.getClientShocks(body, gameTime);
		// With no impact this is 0, which keeps lights on and blackouts at 0. Before the impact
		// time it is negative.
		double impactTime = impact != null ? dayTicks - impact.time : 0.0D;
		float impactAnimationTime = impact != null ? (float) impactTime : -1.0F;
		// Lights are shown only while fewer than 40 ticks have passed since the impact, and the
		// level is clamped to 0–3. Level 0 also disables both light passes.
		int lightIntensity = light != null && impactTime < 40.0D ? Mth.clamp(light.getIntensity(), 0, CITY_LIGHTS.length - 1) : 0;
		// One extra blackout every 8 ticks after impact, capped at 5. For example, 20 ticks gives
		// 2, and any negative time gives 0.
		int activeBlackouts = Math.max(0, Math.min((int) (impactTime / 8.0D), 5));
		float atmosphereAlpha = AtmosphereRenderUtil.getAtmosphereSurfaceAlpha(body);
		float atmosphereDensity = AtmosphereRenderUtil.getAtmosphereDensity(body);
		Vec3 atmosphereColor = AtmosphereRenderUtil.getBodyAtmosphereColor(body);
		Vec3 cloudColor = AtmosphereRenderUtil.getBodyCloudColor(body);
		float cloudTintStrength = AtmosphereRenderUtil.getBodyCloudTintStrength(body);
		// Fractional part of dayTicks. For example, 1234.75 gives 0.75.
		float weatherPartialTicks = (float) (dayTicks - Math.floor(dayTicks));
		float cloudStormDarkness = AtmosphereRenderUtil.getBodyCloudStormDarkness(body, weatherPartialTicks);
		float cloudLightningStrength = AtmosphereRenderUtil.getBodyCloudLightningStrength(body, weatherPartialTicks);
		int atmosphereStyle = AtmosphereRenderUtil.getAtmosphereStyle(body);
		float atmosphereTime = (float) (dayTicks / 20.0D);
		float atmospherePatternOffset = textureUOffset;
		// Scrolling bodies use the unwrapped rotation count. For example, dayTicks 30000 with
		// period 24000 gives 1.25, while textureUOffset is 0.25. Rotated bodies keep 0.
		if (!rotateBody) {
			double period = body.getRotationalPeriod();
			if (period > 0.0D && !Double.isNaN(period) && !Double.isInfinite(period)) {
				atmospherePatternOffset = (float) (dayTicks / period);
			}
		}
		float angle = rotateBody ? bodyRotationAngle : 0.0F;
		// Only atmosphere styles 1 and 2 allow the emissive-light and lightning passes.
		boolean lit = atmosphereStyle == 1 || atmosphereStyle == 2;
		Identifier cityMask = body.cityMask != null ? body.cityMask : DEFAULT_MASK;
		if (atmosphereAlpha > 0.001F) {
			// The atmosphere pass gets phase 0 rather than the crescent phase.
			PlanetInfo info = planetInfo(0.0F, textureUOffset, atmospherePatternOffset, atmosphereTime, atmosphereStyle, impactAnimationTime, nukeShocks, dayTicks);
			info.atmosphereColorR = (float) atmosphereColor.x;
			info.atmosphereColorG = (float) atmosphereColor.y;
			info.atmosphereColorB = (float) atmosphereColor.z;
			info.cloudColorR = (float) cloudColor.x;
			info.cloudColorG = (float) cloudColor.y;
			info.cloudColorB = (float) cloudColor.z;
			info.cloudTintStrength = cloudTintStrength;
			info.cloudStormDarkness = cloudStormDarkness;
			info.atmosphereAlpha = atmosphereAlpha;
			texturedQuad(SkyPipelines.ATMOSPHERE, body.texture, null, null, info, 1.0F, bodyScreenX, bodyScreenY, drawSize, 0.0F, angle);
		}
		PlanetInfo crescent = new PlanetInfo();
		crescent.phase = phase;
		crescent.offset = textureUOffset;
		crescent.useBodyAlphaMask = 1;
		// The crescent pass is queued for every textured body with a parent, with no condition.
		texturedQuad(SkyPipelines.CRESCENT, body.texture, null, null, crescent, 1.0F, bodyScreenX, bodyScreenY, drawSize, 0.0F, angle);
		if (lightIntensity > 0 && atmosphereDensity > 0.001F && lit) {
			PlanetInfo info = planetInfo(phase, textureUOffset, atmospherePatternOffset, atmosphereTime, atmosphereStyle, impactAnimationTime, nukeShocks, dayTicks);
			info.atmosphereDensity = atmosphereDensity;
			info.blackouts = activeBlackouts;
			// The third texture is the body texture only while the pipeline is the masked default.
			texturedQuad(emissive, CITY_LIGHTS[lightIntensity], cityMask, emissive == StardarMapRenderer.ATMOSPHERE_EMISSIVE_MASKED ? body.texture : null, info, 1.0F, bodyScreenX, bodyScreenY, drawSize, 0.0F, angle);
		}
		// Unlike the emissive pass, this one needs no atmosphere density or lit style.
		if (lightIntensity > 0) {
			PlanetInfo info = planetInfo(phase, textureUOffset, atmospherePatternOffset, atmosphereTime, atmosphereStyle, impactAnimationTime, nukeShocks, dayTicks);
			info.atmosphereDensity = atmosphereDensity;
			info.blackouts = activeBlackouts;
			texturedQuad(nightLights, CITY_LIGHTS[lightIntensity], cityMask, nightLights == StardarMapRenderer.NIGHT_LIGHTS_MASKED ? body.texture : null, info, 1.0F, bodyScreenX, bodyScreenY, drawSize, 0.0F, angle);
		}
		if (atmosphereAlpha > 0.001F && cloudLightningStrength > 0.001F && lit) {
			PlanetInfo info = planetInfo(phase, textureUOffset, atmospherePatternOffset, atmosphereTime, atmosphereStyle, impactAnimationTime, nukeShocks, dayTicks);
			info.cloudTintStrength = cloudTintStrength;
			info.cloudLightningStrength = cloudLightningStrength;
			info.atmosphereAlpha = atmosphereAlpha;
			info.eveFlashStrength = AtmosphereRenderUtil.getBodyEveFlashStrength(body, atmosphereTime);
			info.lightningMode = AtmosphereRenderUtil.getBodyLightningMode(body);
			texturedQuad(SkyPipelines.LIGHTNING, body.texture, cityMask, null, info, 1.0F, bodyScreenX, bodyScreenY, drawSize, 0.0F, angle);
		}
		if (impact != null) {
			// Lava fades in over the first 10 ticks after impact. For example, 5 ticks gives 0.5.
			// Before impact the value is negative and nothing is queued.
			float lavaAlpha = (float) Math.min(impactTime * 0.1D, 1.0D);
			if (lavaAlpha > 0.0F) {
				// Opaque bodies scroll the lava with their U offset. Rotated ones rely on angle
				// alone.
				texturedQuad(SkyPipelines.TEXTURED_ADDITIVE_NO_CULL, IMPACT, null, null, null, lavaAlpha, bodyScreenX, bodyScreenY, drawSize, rotateBody ? 0.0F : textureUOffset, angle);
			}
		}
		if (!nukeShocks.isEmpty()) {
			PlanetInfo info = new PlanetInfo();
			info.phase = phase;
			AtmosphereRenderUtil.applyNukeShockUniforms(info, nukeShocks, dayTicks);
			float half = drawSize * 0.5F;
			float cx = bodyScreenX - left;
			float cy = bodyScreenY - top;
			// Queued without a texture and without the body alpha mask. Only the shock uniforms
			// and phase drive it.
			draws.add(new StardarMapRenderState.Textured(SkyPipelines.NUKE, null, null, null, info, 1.0F, 1.0F, 1.0F, 1.0F, cx - half, cy - half, cx + half, cy + half, 0.0F, 0.0F, 1.0F, 1.0F, angle, cx, cy));
		}
	}

	// Cached check whether any pixel of the texture is not fully opaque
	private boolean hasTransparentPixels(Identifier texture) {
		// computeIfAbsent stores false results too. A missing resource or a read failure is
		// remembered as opaque, which makes body scroll the texture instead of rotating it.
		return this.textureAlphaCache.computeIfAbsent(texture, id -> {
			Optional<Resource> resource = this.minecraft.getResourceManager().getResource(id);
			if (resource.isEmpty()) {
				return false;
			}
			try (InputStream stream = resource.get().open();
			     NativeImage image = NativeImage.read(stream)) {
				for (int y = 0; y < image.getHeight(); y++) {
					for (int x = 0; x < image.getWidth(); x++) {
						// The scan checks the top byte, which holds alpha in both packed pixel
						// orders. It stops at the first pixel below 255.
						if (((image.getPixel(x, y) >>> 24) & 0xFF) < 255) {
							return true;
						}
					}
				}
				return false;
			} catch (IOException e) {
				return false;
			}
		});
	}

	/**
	 * Returns the fraction of a rotation completed. An unusable period (zero, negative, NaN or
	 * infinite) gives 0, so the body does not spin. Negative dayTicks give a negative result
	 * because Java's % keeps the sign.
	 */
	static float rotationPhase(CelestialBody body, double dayTicks) {
		double period = body.getRotationalPeriod();
		if (period <= 0.0D || Double.isNaN(period) || Double.isInfinite(period)) {
			return 0.0F;
		}
		// For example, 30000 % 24000 = 6000, and 6000 / 24000 = 0.25.
		return (float) ((dayTicks % period) / period);
	}

	/**
	 * Parentless bodies get a fixed size. Moons are sized by moonSizePxAt1x, and other bodies are
	 * sized by radius.
	 */
	static float bodySizePxAt1x(CelestialBody body) {
		if (body.parent == null) {
			return 16.199999F;
		}
		if (isMoon(body)) {
			return moonSizePxAt1x(body);
		}
		// For example, 3000 km gives 0.4128 × 2.6 ≈ 1.073, then × 0.45 ≈ 0.483. At 6000 km the
		// product exceeds 2 and is clamped, giving 0.9.
		float bodySizeAt1x = body.radiusKm * 1.3761468E-4F * 2.6F;
		bodySizeAt1x = Mth.clamp(bodySizeAt1x, 0.8F, 2.0F);
		return bodySizeAt1x * BODY_SCALE;
	}

	static float moonSizePxAt1x(CelestialBody moon) {
		float moonRadiusKm = Math.max(0.0F, moon.radiusKm);
		float radiusRangeKm = 435.0F;
		// Radii from 65 to 500 km map linearly onto t in [0, 1]. For example, 282.5 km gives t 0.5
		// and size 0.35 × 0.369 ≈ 0.129. The size stays between about 0.074 and 0.185.
		float t = (moonRadiusKm - 65.0F) / radiusRangeKm;
		t = Mth.clamp(t, 0.0F, 1.0F);
		return (0.2F + 0.3F * t) * BODY_SCALE * MOON_VISUAL_SCALE;
	}

	/**
	 * A moon is any body whose parent itself has a parent. Null is accepted and is not a moon.
	 */
	static boolean isMoon(@Nullable CelestialBody body) {
		return body != null && body.parent != null && body.parent.parent != null;
	}
}
