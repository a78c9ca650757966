/*
 * Client registration for rocketry. Five menu types get their screens, and the stardar map gets
 * its render pipelines and a picture-in-picture renderer keyed on StardarMapRenderState. Three
 * rocket-related entity types get renderers. Unlike its sibling classes, this class and its
 * methods are public, and each reads registry entries with get(), so it must run after those
 * entries exist.
 */
package com.ralvetix.client;

import com.hbm.client.ClientRegistry;
import com.ralvetix.client.gui.DriveProcessorScreen;
import com.ralvetix.client.gui.LaunchPadRocketScreen;
import com.ralvetix.client.gui.RocketAssemblyScreen;
import com.ralvetix.client.gui.SatelliteSettingsScreen;
import com.ralvetix.client.gui.StardarMapRenderState;
import com.ralvetix.client.gui.StardarMapRenderer;
import com.ralvetix.client.gui.StardarScreen;
import com.ralvetix.client.render.CombatDropPodRenderer;
import com.ralvetix.client.render.RocketCustomRenderer;
import com.ralvetix.entity.RocketryEntitiesSpace;
import com.ralvetix.inventory.container.RocketryMenusSpace;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import java.util.function.Consumer;

import net.minecraft.client.renderer.entity.NoopRenderer;

public final class RocketryClient {

    private RocketryClient() {
    }

    /**
     * Each lambda passes the menu, player inventory and title straight to the screen's
     * constructor.
     */
    public static void registerMenuScreens(ClientRegistry.MenuScreenRegistrar reg) {
        reg.accept(RocketryMenusSpace.MACHINE_ROCKET_ASSEMBLY.get(),
                (menu, inventory, title) -> new RocketAssemblyScreen(menu, inventory, title));
        reg.accept(RocketryMenusSpace.LAUNCH_PAD_ROCKET.get(),
                (menu, inventory, title) -> new LaunchPadRocketScreen(menu, inventory, title));
        reg.accept(RocketryMenusSpace.MACHINE_DRIVE_PROCESSOR.get(),
                (menu, inventory, title) -> new DriveProcessorScreen(menu, inventory, title));
        reg.accept(RocketryMenusSpace.MACHINE_STARDAR.get(),
                (menu, inventory, title) -> new StardarScreen(menu, inventory, title));
        reg.accept(RocketryMenusSpace.SATELLITE_SETTINGS.get(),
                (menu, inventory, title) -> new SatelliteSettingsScreen(menu, inventory, title));
    }

    /**
     * StardarMapRenderer hands its pipelines to reg one by one.
     */
    public static void registerRenderPipelines(Consumer<RenderPipeline> reg) {
        StardarMapRenderer.forEachPipeline(reg);
    }

    public static void registerPictureInPictureRenderers(SpaceClient.PictureInPictureRegistrar reg) {
        // Render states of class StardarMapRenderState are drawn by a StardarMapRenderer built
        // through the constructor reference.
        reg.accept(StardarMapRenderState.class, StardarMapRenderer::new);
    }

    public static void registerEntityRenderers(ClientRegistry.EntityRendererRegistrar reg) {
        reg.accept(RocketryEntitiesSpace.RIDEABLE_ROCKET.get(), RocketCustomRenderer::new);
        // The dummy rocket gets NoopRenderer, so it is never drawn, while only RIDEABLE_ROCKET
        // uses RocketCustomRenderer.
        reg.accept(RocketryEntitiesSpace.RIDEABLE_ROCKET_DUMMY.get(), NoopRenderer::new);
        reg.accept(RocketryEntitiesSpace.COMBAT_DROP_POD.get(), CombatDropPodRenderer::new);
    }
}
