// Stand-in for Minecraft client (SkyRenderState), written for this project; not that program's code.
package net.minecraft.client.renderer.state.level;
public class SkyRenderState {
    public float sunAngle;
}
