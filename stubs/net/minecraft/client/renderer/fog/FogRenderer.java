// Stand-in for Minecraft client (FogRenderer), written for this project; not that program's code.
package net.minecraft.client.renderer.fog;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
public class FogRenderer {
    public static int FOG_UBO_SIZE = 40;
    public static boolean fogEnabled = true;
    public GpuBufferSlice getBuffer(FogMode mode) { return RenderSystem.getShaderFog(); }
    public enum FogMode { NONE, WORLD }
}
