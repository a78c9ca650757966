// Stand-in for Minecraft client (ResolvedModel), written for this project; not that program's code.
package net.minecraft.client.resources.model;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.client.resources.model.sprite.TextureSlots;
public interface ResolvedModel {
    TextureSlots getTopTextureSlots();
    Material.Baked resolveParticleMaterial(TextureSlots slots, ModelBaker baker);
    QuadCollection bakeTopGeometry(TextureSlots slots, ModelBaker baker, ModelState state);
    boolean getTopAmbientOcclusion();
    Material.Baked resolveTexture(TextureSlots slots, ModelBaker baker, String name);
}
