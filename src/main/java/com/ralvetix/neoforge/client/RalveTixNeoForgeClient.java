/*
 * Wires the shared SpaceClient hooks into NeoForge's client events. Mod-bus listeners pass each
 * registration event's register method to SpaceClient, which does the actual registering. They
 * also order the gun client reload after the base one and add two HUD layers. Game-bus listeners
 * forward client ticks, logout and item tooltips. They also swap the vanilla air bar for the
 * oxygen bar whenever SpaceOxygenHud.replacesAir says so.
 */
package com.ralvetix.neoforge.client;

import com.hbm.client.ClientRegistry;
import com.ralvetix.client.CelestialOreTooltip;
import com.ralvetix.client.SpaceClient;
import com.ralvetix.client.SpaceEffectHud;
import com.ralvetix.client.SpaceOxygenHud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleGroupsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RegisterPictureInPictureRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * NeoForge client entry point for RalveTix. Wires the shared SpaceClient hooks.
 */
@Mod(value = "ralvetix", dist = Dist.CLIENT)
public final class RalveTixNeoForgeClient {

    public RalveTixNeoForgeClient(final IEventBus modBus) {
        // Two listeners share FMLClientSetupEvent: init runs on the event thread, while the
        // Flywheel visualizers are queued through enqueueWork to run later on the main thread.
        modBus.addListener((final FMLClientSetupEvent event) -> SpaceClient.init());
        modBus.addListener((final AddClientReloadListenersEvent event) -> {
            event.addListener(SpaceClient.GUN_CLIENT_SETUP_ID, (ResourceManagerReloadListener)
                    resourceManager -> SpaceClient.setupGunClient());
            // The dependency makes this mod's gun client setup run only after the base gun client
            // setup listener has finished on each resource reload.
            event.addDependency(ClientRegistry.GUN_CLIENT_SETUP_ID, SpaceClient.GUN_CLIENT_SETUP_ID);
        });
        modBus.addListener((final FMLClientSetupEvent event) ->
                event.enqueueWork(SpaceClient::registerFlywheelVisualizers));
        modBus.addListener((final RegisterMenuScreensEvent event) ->
                SpaceClient.registerMenuScreens(event::register));
        modBus.addListener((final EntityRenderersEvent.RegisterRenderers event) ->
                SpaceClient.registerBlockEntityRenderers(event::registerBlockEntityRenderer));
        modBus.addListener((final EntityRenderersEvent.RegisterRenderers event) ->
                SpaceClient.registerEntityRenderers(event::registerEntityRenderer));
        modBus.addListener((final RegisterColorHandlersEvent.BlockTintSources event) ->
                SpaceClient.registerBlockTintSources(event::register));
        modBus.addListener((final RegisterRenderPipelinesEvent event) ->
                SpaceClient.registerRenderPipelines(event::registerPipeline));
        modBus.addListener((final RegisterPictureInPictureRenderersEvent event) ->
                SpaceClient.registerPictureInPictureRenderers(event::register));
        modBus.addListener((final RegisterParticleProvidersEvent event) ->
                SpaceClient.registerParticleProviders(event::registerSpecial));
        modBus.addListener((final RegisterParticleGroupsEvent event) ->
                SpaceClient.registerParticleGroups(event::register));
        modBus.addListener((final RegisterGuiLayersEvent event) -> {
            // The taint bar sits above the health layer and is drawn only while the HUD is shown
            // and the game mode lets the player take damage, so creative and spectator players
            // never see it.
            event.registerAbove(VanillaGuiLayers.PLAYER_HEALTH, SpaceEffectHud.TAINT_BAR,
                    (graphics, delta) -> {
                        final Minecraft mc = Minecraft.getInstance();
                        if (!mc.gui.hud.isHidden() && mc.gameMode.canHurtPlayer()) {
                            SpaceEffectHud.taintBar(graphics, delta);
                        }
                    });
            // Registered below chat so chat text stays readable over the flash; unlike the taint
            // bar it ignores game mode.
            event.registerBelow(VanillaGuiLayers.CHAT, SpaceEffectHud.FLASHBANG,
                    (graphics, delta) -> {
                        if (!Minecraft.getInstance().gui.hud.isHidden()) {
                            SpaceEffectHud.flashbang(graphics, delta);
                        }
                    });
        });
        NeoForge.EVENT_BUS.addListener((final ClientTickEvent.Post event) -> SpaceClient.clientTick());
        // Logging out resets SpaceClient's per-connection state.
        NeoForge.EVENT_BUS.addListener((final ClientPlayerNetworkEvent.LoggingOut event) -> SpaceClient.disconnected());
        NeoForge.EVENT_BUS.addListener((final ItemTooltipEvent event) ->
                CelestialOreTooltip.append(event.getItemStack(), event.getToolTip()));
        NeoForge.EVENT_BUS.addListener((final RenderGuiLayerEvent.Pre event) -> {
            final Minecraft mc = Minecraft.getInstance();
            // Only the vanilla air layer is touched, and only with a player whose oxygen bar
            // replaces air; in every other case vanilla drawing goes ahead unchanged.
            if (!event.getName().equals(VanillaGuiLayers.AIR_LEVEL) || mc.player == null
                    || !SpaceOxygenHud.replacesAir(mc.player)) {
                return;
            }
            // Cancelling stops the vanilla air bar from also drawing in the same slot.
            event.setCanceled(true);
            final GuiGraphicsExtractor graphics = event.getGuiGraphics();
            final Hud hudState = mc.gui.hud;
            // x is the screen centre plus 91, the hotbar's right edge (428 wide gives 305). y is
            // taken from rightHeight, the space already used by right-side bars. rightHeight then
            // grows by the height render returns, so later right-side layers stack above the
            // oxygen bar.
            hudState.rightHeight += SpaceOxygenHud.render(graphics, mc.player,
                    graphics.guiWidth() / 2 + 91, graphics.guiHeight() - hudState.rightHeight);
        });
    }
}
