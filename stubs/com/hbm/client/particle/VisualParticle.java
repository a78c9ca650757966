// Stand-in for the HBM Nuclear Tech base mod (client particles), written for this project; not that program's code.
package com.hbm.client.particle;
import dev.engine_room.flywheel.api.visual.EffectVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.api.visualization.VisualizationManager;
import net.minecraft.client.multiplayer.ClientLevel;
public interface VisualParticle {
    ClientLevel level();
    VisualizationManager visualManager();
    void visualManager(VisualizationManager manager);
    EffectVisual<?> visualize(VisualizationContext context, float partialTick);
}
