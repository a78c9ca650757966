// Stand-in for Minecraft client (LightmapRenderState), written for this project; not that program's code.
package net.minecraft.client.renderer.state;
public class LightmapRenderState {
    public boolean needsUpdate;
}
