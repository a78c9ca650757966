// Stand-in for Minecraft client (AbstractTexture), written for this project; not that program's code.
package net.minecraft.client.renderer.texture;
import com.mojang.renderpearl.api.textures.GpuTextureView;
public class AbstractTexture implements AutoCloseable {
    protected GpuTextureView textureView;
    public GpuTextureView getTextureView() { return textureView; }
    @Override public void close() { if (textureView != null) textureView.close(); }
}
