/*
 * Collects the client-side registration hooks for the space content in one static class. Each
 * public register method takes a registrar or callback and passes it, in a fixed order, to the
 * render, sky, rocketry, industry, bomb, siege and terrain helper classes, alongside direct
 * registrations of screens, renderers, particles and tint sources. init wires one-time effects and
 * recipe-viewer pages, and clientTick drives per-tick sky and station hum updates. disconnected
 * returns the shared static client state to its defaults. The two nested interfaces declare
 * generic methods so that each registration call binds its own type parameter.
 */
package com.ralvetix.client;

import com.google.common.base.Suppliers;
import com.hbm.client.ClientRegistry;
import com.hbm.client.model.Meshes;
import com.hbm.client.render.BlockEntityShading;
import com.hbm.client.render.BomberStyles;
import com.hbm.integration.recipeviewer.RecipePages;
import com.hbm.platform.Platform;
import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.blocks.TerrainBlockEntitiesSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.client.fog.DistantHorizonsFog;
import com.ralvetix.client.gui.MilkReformerScreen;
import com.ralvetix.client.gui.OrbitalStationComputerScreen;
import com.ralvetix.client.gui.OrbitalStationLauncherScreen;
import com.ralvetix.client.gui.TransporterLinkerScreen;
import com.ralvetix.client.gui.TransporterRocketScreen;
import com.ralvetix.client.gui.WarControllerScreen;
import com.ralvetix.client.particle.DuoDecParticle;
import com.ralvetix.client.particle.DustParticle;
import com.ralvetix.client.particle.GlowParticle;
import com.ralvetix.client.render.AtmosphereRenders;
import com.ralvetix.client.render.HTRNeoRenderer;
import com.ralvetix.client.render.OrreryRenderTypes;
import com.ralvetix.client.render.RocketryRenders;
import com.ralvetix.client.render.SkyRenders;
import com.ralvetix.client.render.StationRenders;
import com.ralvetix.client.render.TerrainRenders;
import com.ralvetix.client.render.TrinketFiguresSpace;
import com.ralvetix.client.render.Vol2Renderer;
import com.ralvetix.client.render.XenonThrusterRenderer;
import com.ralvetix.client.render.flywheel.TorexGpuSpace;
import com.ralvetix.client.render.mob.MobRenders;
import com.ralvetix.client.render.mob.SiegeRenders;
import com.ralvetix.client.sky.CelestialLightmapTint;
import com.ralvetix.client.sky.SkyPipelines;
import com.ralvetix.client.sky.SpaceSkies;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.entity.AtmosphereEntitiesSpace;
import com.ralvetix.handler.PlayerAuras;
import com.ralvetix.integration.recipeviewer.AlkylationPage;
import com.ralvetix.integration.recipeviewer.AtmosphereExtractionPage;
import com.ralvetix.integration.recipeviewer.AtmosphericChemistryPage;
import com.ralvetix.integration.recipeviewer.BedrockDrillingPage;
import com.ralvetix.integration.recipeviewer.DairyPage;
import com.ralvetix.inventory.container.ModMenusSpace;
import com.ralvetix.inventory.container.StationMenusSpace;
import com.ralvetix.inventory.container.WarMenusSpace;
import com.ralvetix.particle.SpaceParticles;
import com.ralvetix.util.AstronomyUtil;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleGroup;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public final class SpaceClient {

	public static final Identifier GUN_CLIENT_SETUP_ID =
			Identifier.fromNamespaceAndPath("ralvetix", "gun_client_setup");

	private SpaceClient() {}

	/**
	 * Registers the mob render bullet drawers first and the siege render bullet drawers second;
	 * init does not call this, so it runs only when invoked on its own.
	 */
	public static void setupGunClient() {
		MobRenders.registerBulletDrawers();
		SiegeRenders.registerBulletDrawers();
	}

	/**
	 * One-time client setup that installs hooks, registers the bomber style and adds five
	 * recipe-viewer pages (dairy, atmosphere extraction, bedrock drilling, atmospheric chemistry,
	 * alkylation) to the shared page list.
	 */
	public static void init() {
		// Installed only when the distanthorizons mod is loaded; otherwise the fog hook is skipped
		// entirely.
		if(Platform.isModLoaded("distanthorizons")) {
			DistantHorizonsFog.install();
		}
		// Assigning the shared player-aura start callback replaces whatever callback the field
		// held before.
		PlayerAuras.CLIENT_START = DuodecAura::playerTick;
		// Suppliers.memoize defers loading the OBJ mesh until the first get and returns that same
		// mesh on every later call.
		BomberStyles.register(9,
				Suppliers.memoize(() -> Meshes.load(Identifier.fromNamespaceAndPath("ralvetix", "models/737.obj"))),
				Identifier.fromNamespaceAndPath("ralvetix", "textures/models/airlinerplaceholder.png"),
				9.67742f, 180);
		RecipePages.addon(new DairyPage());
		TrinketFiguresSpace.register();
		StationEngineEffects.install();
		FloraClientEffects.install();
		RecipePages.addon(new AtmosphereExtractionPage());
		RecipePages.addon(new BedrockDrillingPage());
		RecipePages.addon(new AtmosphericChemistryPage());
		RecipePages.addon(new AlkylationPage());
		IndustryClient.init();
		// Sky registration pairs with the SpaceSkies tick and disconnect calls further down.
		SpaceSkies.register();
		InvasionWarning.install();
		SiegeRenders.registerSocketCentrepieces();
	}

	/**
	 * On each call the sky state advances before the station hum.
	 */
	public static void clientTick() {
		SpaceSkies.clientTick();
		StationHum.clientTick();
	}

	/**
	 * Resets static client state after leaving a server so values from the previous world do not
	 * carry into the next one, including the time multiplier going back to 1.
	 */
	public static void disconnected() {
		SpaceSkies.disconnected();
		SolarSystemWorldSavedData.updateClientTraits(null);
		// The client station is replaced by a fresh station bound to the overworld's celestial
		// body rather than set to null, so code reading clientStation still gets an object.
		OrbitalStation.clientStation = new OrbitalStation(CelestialBody.getBody(Level.OVERWORLD));
		// The orbiting station collection is emptied in place; the collection object itself is
		// kept.
		OrbitalStation.orbitingStations.clear();
		StationHum.disconnected();
		AstronomyUtil.TIME_MULTIPLIER = 1;
	}

	/**
	 * Flywheel visualizers from every content area are registered in one pass, starting with
	 * TorexGpuSpace.
	 */
	public static void registerFlywheelVisualizers() {
		TorexGpuSpace.register();
		AtmosphereRenders.registerVisualizers();
		StationRenders.registerVisualizers();
		SkyRenders.registerVisualizers();
		RocketryRenders.registerVisualizers();
		MobRenders.registerVisualizers();
		IndustryClient.registerVisualizers();
		BombClient.registerVisualizers();
		SiegeRenders.registerVisualizers();
		TerrainRenders.registerVisualizers();
	}

	/**
	 * Every custom pipeline goes to the same consumer: the sky pipelines and orrery render types
	 * through their own forEach, the lightmap tint pipeline directly, and the rest through the
	 * rocketry, industry and siege helpers.
	 */
	public static void registerRenderPipelines(Consumer<RenderPipeline> reg) {
		SkyPipelines.forEach(reg);
		reg.accept(CelestialLightmapTint.PIPELINE);
		OrreryRenderTypes.forEach(reg);
		RocketryClient.registerRenderPipelines(reg);
		IndustryClient.registerRenderPipelines(reg);
		SiegeRenders.registerRenderPipelines(reg);
	}

	/**
	 * Only rocketry contributes picture-in-picture renderers.
	 */
	public static void registerPictureInPictureRenderers(PictureInPictureRegistrar reg) {
		RocketryClient.registerPictureInPictureRenderers(reg);
	}

	/**
	 * Six screens are bound directly, each menu type resolved with get() at this point; the
	 * remaining screens come from the rocketry, industry and bomb helpers.
	 */
	public static void registerMenuScreens(ClientRegistry.MenuScreenRegistrar reg) {
		reg.accept(ModMenusSpace.MACHINE_MILK_REFORMER.get(), MilkReformerScreen::new);
		reg.accept(StationMenusSpace.ORBITAL_STATION_COMPUTER.get(), OrbitalStationComputerScreen::new);
		reg.accept(StationMenusSpace.TRANSPORTER_ROCKET.get(), TransporterRocketScreen::new);
		reg.accept(StationMenusSpace.TRANSPORTER_LINKER.get(), TransporterLinkerScreen::new);
		reg.accept(StationMenusSpace.ORBITAL_STATION_LAUNCHER.get(), OrbitalStationLauncherScreen::new);
		reg.accept(WarMenusSpace.WAR_CONTROLLER.get(), WarControllerScreen::new);
		RocketryClient.registerMenuScreens(reg);
		IndustryClient.registerMenuScreens(reg);
		BombClient.registerMenuScreens(reg);
	}

	public static void registerBlockEntityRenderers(ClientRegistry.BlockEntityRendererRegistrar reg) {
		// The shading claim for the ralvetix namespace runs before any renderer is registered.
		BlockEntityShading.claim("ralvetix");
		StationRenders.registerBlockEntityRenderers(reg);
		// Each factory ignores the context and builds a new renderer on every call.
		reg.accept(StationBlockEntitiesSpace.XENON_THRUSTER.get(), context -> new XenonThrusterRenderer());
		reg.accept(StationBlockEntitiesSpace.HTRF4_NEO.get(), context -> new HTRNeoRenderer());
		reg.accept(TerrainBlockEntitiesSpace.LIGHTNING_VOLCANO.get(), context -> new Vol2Renderer());
		AtmosphereRenders.registerBlockEntityRenderers(reg);
		SkyRenders.registerBlockEntityRenderers(reg);
		RocketryRenders.registerBlockEntityRenderers(reg);
		IndustryClient.registerBlockEntityRenderers(reg);
		BombClient.registerBlockEntityRenderers(reg);
	}

	public static void registerEntityRenderers(ClientRegistry.EntityRendererRegistrar reg) {
		// DEPRESS entities get a NoopRenderer, so nothing is drawn for them.
		reg.accept(AtmosphereEntitiesSpace.DEPRESS.get(), NoopRenderer::new);
		RocketryClient.registerEntityRenderers(reg);
		MobRenders.registerEntityRenderers(reg);
		BombClient.registerEntityRenderers(reg);
		SiegeRenders.registerEntityRenderers(reg);
	}

	public static void registerParticleProviders(ParticleProviderRegistrar reg) {
		reg.accept(SpaceParticles.DUST_STORM.get(), new DustParticle.Provider());
		reg.accept(SpaceParticles.FLARE.get(), new GlowParticle.Provider());
		// DUOEWE and DUODEC share one provider class and differ only by the boolean passed to it.
		reg.accept(SpaceParticles.DUOEWE.get(), new DuoDecParticle.Provider(true));
		reg.accept(SpaceParticles.DUODEC.get(), new DuoDecParticle.Provider(false));
	}

	/**
	 * Maps each particle render type to the function that builds its group from the engine; the
	 * two DuoDec groups are separate render types with separate builders.
	 */
	public static void registerParticleGroups(BiConsumer<ParticleRenderType,
			Function<ParticleEngine, ParticleGroup<?>>> reg) {
		reg.accept(DustParticle.DUST_GROUP, DustParticle::group);
		reg.accept(GlowParticle.GROUP, GlowParticle::group);
		reg.accept(DuoDecParticle.TUNE_GROUP, DuoDecParticle::tuneGroup);
		reg.accept(DuoDecParticle.JESUS_GROUP, DuoDecParticle::jesusGroup);
	}

	public static void registerBlockTintSources(ClientRegistry.BlockTintRegistrar reg) {
		// A single tint source, wrapped in a one-element list, is applied to LAYTHE_SILT.
		reg.accept(List.of(FallingTintSource.INSTANCE), TerrainBlocksSpace.LAYTHE_SILT.get());
	}

	/**
	 * The generic accept binds T once per call, so the compiler checks that the state class and
	 * the renderer factory agree; a plain BiConsumer type could not express that per-call link.
	 */
	@FunctionalInterface
	public interface PictureInPictureRegistrar {
		<T extends PictureInPictureRenderState> void accept(Class<T> type, Supplier<PictureInPictureRenderer<T>> factory);
	}

	/**
	 * The same per-call binding applies here: the particle type and its provider must share one
	 * options type T.
	 */
	@FunctionalInterface
	public interface ParticleProviderRegistrar {
		<T extends ParticleOptions> void accept(ParticleType<T> type, ParticleProvider<T> provider);
	}
}
