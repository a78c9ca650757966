// Stand-in for Minecraft client (SimpleModelWrapper), written for this project; not that program's code.
package net.minecraft.client.resources.model;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.client.resources.model.sprite.Material;
public record SimpleModelWrapper(QuadCollection quads, boolean useAmbientOcclusion, Material.Baked particleMaterial) implements BlockStateModelPart {
    @Override public int materialFlags() { return quads.materialFlags(); }
}
