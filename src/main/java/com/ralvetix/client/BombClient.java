/*
 * Client-side setup for the antimatter nuke. The menu type is bound to its screen, and the block
 * entity type is bound both to a renderer and to a Flywheel visual. The blast entity is bound to a
 * renderer that draws nothing. Each method reads registry entries with get(), so it must run once
 * those entries exist.
 */
package com.ralvetix.client;

import com.hbm.client.ClientRegistry;
import com.ralvetix.blocks.BombBlocksSpace;
import com.ralvetix.client.gui.NukeAntimatterScreen;
import com.ralvetix.client.render.NukeAntimatterRenderer;
import com.ralvetix.client.render.flywheel.NukeAntimatterVisual;
import com.ralvetix.entity.BombEntitiesSpace;
import com.ralvetix.inventory.container.BombMenusSpace;

import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

import net.minecraft.client.renderer.entity.NoopRenderer;

final class BombClient {

    private BombClient() {
    }

    static void registerMenuScreens(ClientRegistry.MenuScreenRegistrar reg) {
        reg.accept(BombMenusSpace.NUKE_ANTIMATTER.get(),
                (menu, inventory, title) -> new NukeAntimatterScreen(menu, inventory, title));
    }

    static void registerBlockEntityRenderers(ClientRegistry.BlockEntityRendererRegistrar reg) {
        reg.accept(BombBlocksSpace.NUKE_ANTIMATTER_BE.get(), context -> new NukeAntimatterRenderer());
    }

    static void registerEntityRenderers(ClientRegistry.EntityRendererRegistrar reg) {
        // NoopRenderer draws nothing, so the blast entity never appears as a model.
        reg.accept(BombEntitiesSpace.ANTIMATTER_BLAST.get(), NoopRenderer::new);
    }

    static void registerVisualizers() {
        SimpleBlockEntityVisualizer.builder(BombBlocksSpace.NUKE_ANTIMATTER_BE.get())
                .factory(NukeAntimatterVisual::new)
                .apply();
    }
}
