// Stand-in for Minecraft client (TextureAtlas), written for this project; not that program's code.
package net.minecraft.client.renderer.texture;
import net.minecraft.resources.Identifier;
public class TextureAtlas extends AbstractTexture {
    public static final Identifier LOCATION_BLOCKS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");
}
