// Stand-in for Minecraft client (LevelRenderState), written for this project; not that program's code.
package net.minecraft.client.renderer.state.level;
public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
    public final SkyRenderState skyRenderState = new SkyRenderState();
}
