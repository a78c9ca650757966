/*
 * Client entry point that hands Fabric's client registries to the shared SpaceClient setup. Each
 * SpaceClient register call receives a Fabric registration method or a small adapter and chooses
 * what to register through it. It also hooks client ticks, disconnects, the gun client setup on
 * resource reload, three HUD elements, the kelp and coral model factories and item tooltips.
 */
package com.ralvetix.fabric.client;

import com.hbm.client.ClientRegistry;
import com.ralvetix.client.CelestialOreTooltip;
import com.ralvetix.client.SpaceClient;
import com.ralvetix.client.SpaceEffectHud;
import com.ralvetix.client.SpaceOxygenHud;
import com.ralvetix.client.model.CoralModel;
import com.ralvetix.client.model.KelpModel;

import java.util.function.Supplier;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleGroupRegistry;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.PictureInPictureRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.player.Player;

public final class RalveTixFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        SpaceClient.init();
        SpaceClient.registerMenuScreens(MenuScreens::register);
        SpaceClient.registerBlockEntityRenderers(BlockEntityRendererRegistry::register);
        SpaceClient.registerEntityRenderers(EntityRendererRegistry::register);
        // The gun client setup reruns on every client resource reload. The ordering on the next
        // call makes the host's gun setup listener run before this one each time.
        ResourceLoader.get(PackType.CLIENT_RESOURCES).registerReloadListener(
                SpaceClient.GUN_CLIENT_SETUP_ID, (ResourceManagerReloadListener) resourceManager -> SpaceClient.setupGunClient());
        ResourceLoader.get(PackType.CLIENT_RESOURCES).addListenerOrdering(
                ClientRegistry.GUN_CLIENT_SETUP_ID, SpaceClient.GUN_CLIENT_SETUP_ID);
        SpaceClient.registerFlywheelVisualizers();
        SpaceClient.registerBlockTintSources(BlockColorRegistry::register);
        // The render state class is not passed on, because the Fabric registry takes only a
        // factory from a context. The context is ignored and each call builds a fresh renderer
        // from the supplier.
        SpaceClient.registerPictureInPictureRenderers(new SpaceClient.PictureInPictureRegistrar() {
            @Override
            public <T extends PictureInPictureRenderState> void accept(
                    Class<T> state, Supplier<PictureInPictureRenderer<T>> factory) {
                PictureInPictureRendererRegistry.register(context -> factory.get());
            }
        });
        // An anonymous class is needed here because accept is a generic method, which a lambda or
        // method reference cannot implement. It keeps the particle type and provider paired under
        // the same T.
        SpaceClient.registerParticleProviders(new SpaceClient.ParticleProviderRegistrar() {
            @Override
            public <T extends ParticleOptions> void accept(ParticleType<T> type, ParticleProvider<T> provider) {
                ParticleProviderRegistry.getInstance().register(type, provider);
            }
        });
        SpaceClient.registerParticleGroups(ParticleGroupRegistry::register);
        // SpaceClient.clientTick runs once at the end of every client tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> SpaceClient.clientTick());
        // This is called each time the client's play connection closes.
        ClientPlayConnectionEvents.DISCONNECT.register(
                (ClientPacketListener listener, Minecraft client) -> SpaceClient.disconnected());

        // Draws the space oxygen bar in place of the vanilla air bar when it applies.
        HudElementRegistry.replaceElement(VanillaHudElements.AIR_BAR, original -> (graphics, deltaTracker) -> {
            // The player is null before a world is joined. In that case, or when the space bar
            // does not apply, the vanilla air bar draws unchanged.
            Player player = Minecraft.getInstance().player;
            if (player != null && SpaceOxygenHud.replacesAir(player)) {
                // Half the GUI width plus 91 is the right edge of the 182-pixel vanilla hotbar,
                // where the air bar is right-aligned; for a GUI 480 wide that gives x = 331. The
                // top comes from vanillaAirTop, so the bar sits where air would.
                SpaceOxygenHud.render(graphics, player, graphics.guiWidth() / 2 + 91,
                        SpaceOxygenHud.vanillaAirTop(player, graphics.guiHeight()));
            } else {
                original.extractRenderState(graphics, deltaTracker);
            }
        });
        // The taint bar draws right after the health bar, and the flashbang layer just before
        // chat, so chat stays drawn above the flashbang.
        HudElementRegistry.attachElementAfter(VanillaHudElements.HEALTH_BAR,
                com.ralvetix.client.SpaceEffectHud.TAINT_BAR, SpaceEffectHud::taintBar);
        HudElementRegistry.attachElementBefore(VanillaHudElements.CHAT,
                com.ralvetix.client.SpaceEffectHud.FLASHBANG, SpaceEffectHud::flashbang);

        // These lines replace the static factories on the shared model classes with the Fabric
        // model constructors.
        KelpModel.FACTORY = FabricKelpModel::new;
        CoralModel.FACTORY = FabricCoralModel::new;

        // CelestialOreTooltip.append may add lines to any item's tooltip. The tooltip context and
        // flag are not used.
        ItemTooltipCallback.EVENT.register((stack, context, flag, lines) -> CelestialOreTooltip.append(stack, lines));
    }
}
