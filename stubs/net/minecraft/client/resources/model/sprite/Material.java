// Stand-in for Minecraft client (Material), written for this project; not that program's code.
package net.minecraft.client.resources.model.sprite;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;
public record Material(Identifier atlasLocation, Identifier texture) {
    public record Baked(Material material, TextureAtlasSprite sprite) {}
}
