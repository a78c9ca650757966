/*
 * Registers a Flywheel visualizer for the lightning volcano's block entity type, with
 * VolcanoVisual's constructor as the factory. No renderer is registered here.
 */
package com.ralvetix.client.render;

import com.ralvetix.blocks.TerrainBlockEntitiesSpace;
import com.ralvetix.client.render.flywheel.VolcanoVisual;

import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

/**
 * Flywheel visualizers of the terrain blocks; their renderers are registered in SpaceClient.
 */
public final class TerrainRenders {

    private TerrainRenders() {}

    public static void registerVisualizers() {
        SimpleBlockEntityVisualizer.builder(TerrainBlockEntitiesSpace.LIGHTNING_VOLCANO.get())
                .factory(VolcanoVisual::new).apply();
    }
}
