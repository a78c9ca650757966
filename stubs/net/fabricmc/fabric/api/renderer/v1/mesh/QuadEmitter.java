// Stand-in for Fabric API (renderer), written for this project; not that program's code.
package net.fabricmc.fabric.api.renderer.v1.mesh;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
/** Receives the parts a model emits; nothing is drawn here. */
public interface QuadEmitter {
    void emitPart(BlockStateModelPart part);
}
