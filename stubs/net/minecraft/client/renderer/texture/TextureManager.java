// Stand-in for Minecraft client (TextureManager), written for this project; not that program's code.
package net.minecraft.client.renderer.texture;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.GpuFormat;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
/**
 * For an id not registered, this stub makes a blank 16 by 16 RGBA texture, unlike Minecraft, which
 * loads the image from resources.
 */
public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();
    public AbstractTexture getTexture(Identifier id) {
        return textures.computeIfAbsent(id, k -> {
            AbstractTexture t = new AbstractTexture();
            t.textureView = RenderSystem.getDevice().createTextureView(RenderSystem.getDevice().createTexture(k.toString(), 0, GpuFormat.RGBA8_UNORM, 16, 16, 1, 1));
            return t;
        });
    }
    public void register(Identifier id, AbstractTexture texture) { textures.put(id, texture); }
}
