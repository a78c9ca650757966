// Stand-in for Minecraft client (PictureInPictureRenderer), written for this project; not that program's code.
package net.minecraft.client.gui.render.pip;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.renderpearl.api.GpuFormat;
import com.mojang.renderpearl.api.textures.GpuTextureView;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
import org.jspecify.annotations.Nullable;
public abstract class PictureInPictureRenderer<T extends PictureInPictureRenderState> implements AutoCloseable {
    protected @Nullable GpuTextureView textureView, depthTextureView;
    public abstract Class<T> getRenderStateClass();
    protected abstract void renderToTexture(T state, PoseStack pose, SubmitNodeCollector collector);
    protected abstract String getTextureLabel();
    protected float getTranslateY(int height, int guiScale) { return height / 2.0F; }
    public void prepare(T state, int guiScale, SubmitNodeCollector collector) {
        int w = (state.x1() - state.x0()) * guiScale, h = (state.y1() - state.y0()) * guiScale;
        // The textures are made only on the first call and kept when the area's size changes,
        // while the game's renderer makes them again at the new width and height.
        if (textureView == null) {
            var device = RenderSystem.getDevice();
            textureView = device.createTextureView(device.createTexture(getTextureLabel(), 0, GpuFormat.RGBA8_UNORM, w, h, 1, 1));
            depthTextureView = device.createTextureView(device.createTexture(getTextureLabel() + " depth", 0, GpuFormat.RGBA8_UNORM, w, h, 1, 1));
        }
        PoseStack pose = new PoseStack();
        pose.translate(w / 2.0F, getTranslateY(h, guiScale), 0.0F);
        float s = guiScale * state.scale();
        pose.scale(s, s, -s);
        renderToTexture(state, pose, collector);
    }
    @Override
    public void close() {
        if (textureView != null) textureView.close();
        if (depthTextureView != null) depthTextureView.close();
    }
}
