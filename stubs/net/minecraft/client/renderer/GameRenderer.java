// Stand-in for Minecraft client (GameRenderer), written for this project; not that program's code.
package net.minecraft.client.renderer;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.renderpearl.api.GpuFormat;
import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.state.GameRenderState;
public class GameRenderer {
    private final Camera camera = new Camera();
    private final GameRenderState state = new GameRenderState();
    /**
     * Both textures are fixed at 854 by 480 here, while the game sizes its main target to the
     * window and follows each resize.
     */
    private final RenderTarget target = new RenderTarget(
            RenderSystem.getDevice().createTextureView(RenderSystem.getDevice().createTexture("Main color", 0, GpuFormat.RGBA8_UNORM, 854, 480, 1, 1)),
            RenderSystem.getDevice().createTextureView(RenderSystem.getDevice().createTexture("Main depth", 0, GpuFormat.RGBA8_UNORM, 854, 480, 1, 1)));
    public RenderTarget mainRenderTarget() { return target; }
    public Camera mainCamera() { return camera; }
    public GameRenderState gameRenderState() { return state; }
}
