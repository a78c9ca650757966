/*
 * Hooks one render callback into the shared sky registry and sends each frame to a sky provider
 * chosen by dimension, with one shared provider for every other case. The draw storage is made
 * lazily and is flushed and ended after each provider call. It is closed and dropped on
 * disconnect. The tick entry advances the storm, the flash and the meteors, in that order, each
 * client tick.
 */
package com.ralvetix.client.sky;

import com.hbm.api.client.Skies;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.WorldProviderCelestial;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * The skies of the celestial dimensions: which provider draws each, the weather tint, and the
 * client-side sky state ticked and dropped with the session.
 */
public final class SpaceSkies {

	private static final SkyProviderCelestial CELESTIAL = new SkyProviderCelestial();
	/**
	 * Only Laythe has its own provider; every other dimension that passes the check in render,
	 * orbit included, falls to the shared CELESTIAL instance through getOrDefault.
	 */
	private static final Map<ResourceKey<Level>, SkyProviderCelestial> SKIES = Map.of(
			SpaceDimensions.LAYTHE, new SkyProviderLaytheSunset());

	/** Made on the first sky drawn, so its GPU storage is only made on the render thread. */
	private static @Nullable SkyDraws draws;

	private SpaceSkies() {}

	public static void register() {
		// Installs the sky callback and the weather tint together.
		Skies.register(SpaceSkies::render);
		CelestialWeatherTint.register();
	}

	/** Draws over vanilla's sky in every dimension with a celestial provider, and in orbit (the orbited body's sky), and nowhere else. */
	private static void render(ClientLevel level, SkyRenderer vanilla, SkyRenderState state, float partialTick) {
		if(WorldProviderCelestial.of(level) == null && !CelestialBody.inOrbit(level)) return;
		if(draws == null) draws = new SkyDraws();
		SKIES.getOrDefault(level.dimension(), CELESTIAL).render(level, vanilla, state, draws, partialTick);
		// Every frame ends with flush and then endFrame, in that order, after whichever provider
		// ran.
		draws.flush();
		draws.endFrame();
	}

	public static void clientTick() {
		Minecraft mc = Minecraft.getInstance();
		DunaStormClient.tick(mc);
		EveFlashClient.tick(mc);
		Meteors.tick(mc);
	}

	/**
	 * Clears the storm state and closes the draw storage; when no sky was ever drawn, draws is
	 * null and only the storm is cleared, and the next sky drawn makes a fresh SkyDraws.
	 */
	public static void disconnected() {
		DunaStormClient.clear();
		if(draws != null) {
			draws.close();
			draws = null;
		}
	}
}
