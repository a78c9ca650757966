// Stand-in for Minecraft client (OverlayTexture), written for this project; not that program's code.
package net.minecraft.client.renderer.texture;
public class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
}
