// Stand-in for Minecraft client (TextureSetup), written for this project; not that program's code.
package net.minecraft.client.gui.render;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;
public record TextureSetup(@Nullable Identifier texture0, @Nullable Identifier texture1, @Nullable Identifier texture2) {
    public static TextureSetup noTexture() { return new TextureSetup(null, null, null); }
}
