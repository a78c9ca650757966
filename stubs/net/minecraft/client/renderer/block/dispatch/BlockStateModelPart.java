// Stand-in for Minecraft client (BlockStateModelPart), written for this project; not that program's code.
package net.minecraft.client.renderer.block.dispatch;
import net.minecraft.client.resources.model.sprite.Material;
public interface BlockStateModelPart {
    Material.Baked particleMaterial();
    int materialFlags();
}
