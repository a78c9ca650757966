/*
 * Client setup for the industry machines. init adds the cryo-distillation and vacuum-circuit
 * recipe-viewer pages, and registerMenuScreens binds three menu types to their screens. Renderer,
 * visualizer and render-pipeline registration are passed on to IndustryRenders and
 * IndustryRenderTypes.
 */
package com.ralvetix.client;

import com.hbm.client.ClientRegistry;
import com.hbm.integration.recipeviewer.RecipePages;
import com.ralvetix.client.gui.CryoDistillScreen;
import com.ralvetix.client.gui.HydroponicScreen;
import com.ralvetix.client.gui.VacuumCircuitScreen;
import com.ralvetix.client.render.IndustryRenderTypes;
import com.ralvetix.client.render.IndustryRenders;
import com.ralvetix.integration.recipeviewer.CryoPage;
import com.ralvetix.integration.recipeviewer.VacuumCircuitPage;
import com.ralvetix.inventory.container.IndustryMenusSpace;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import java.util.function.Consumer;

final class IndustryClient {

    private IndustryClient() {
    }

    static void init() {
        RecipePages.addon(new CryoPage());
        // The vacuum page is kept in a local because the same instance is both added as a page and
        // tied to the click area in VacuumCircuitScreen.
        VacuumCircuitPage vacuum = new VacuumCircuitPage();
        RecipePages.addon(vacuum);
        RecipePages.addonClickArea(VacuumCircuitScreen.class, 63, 28, 32, 14, vacuum);
    }

    static void registerMenuScreens(ClientRegistry.MenuScreenRegistrar reg) {
        reg.accept(IndustryMenusSpace.MACHINE_CRYO_DISTILL.get(),
                (menu, inventory, title) -> new CryoDistillScreen(menu, inventory, title));
        reg.accept(IndustryMenusSpace.MACHINE_VACUUM_CIRCUIT.get(),
                (menu, inventory, title) -> new VacuumCircuitScreen(menu, inventory, title));
        reg.accept(IndustryMenusSpace.HYDROBAY.get(),
                (menu, inventory, title) -> new HydroponicScreen(menu, inventory, title));
    }

    static void registerBlockEntityRenderers(ClientRegistry.BlockEntityRendererRegistrar reg) {
        IndustryRenders.registerBlockEntityRenderers(reg);
    }

    static void registerVisualizers() {
        IndustryRenders.registerVisualizers();
    }

    /**
     * Each pipeline from IndustryRenderTypes is handed to reg in turn.
     */
    static void registerRenderPipelines(Consumer<RenderPipeline> reg) {
        IndustryRenderTypes.forEach(reg);
    }
}
