// Stand-in for Minecraft client (FogRenderer, with the terrain-fog writer the project's mixin adds), written for this project; not that program's code.
package net.minecraft.client.renderer.fog;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.ralvetix.client.fog.TerrainFogWriter;
import net.caffeinemc.mods.sodium.client.util.FogParameters;
import net.caffeinemc.mods.sodium.client.util.FogParametersAccess;
public class FogRenderer implements TerrainFogWriter, FogParametersAccess {
    public static int FOG_UBO_SIZE = 40;
    public static boolean fogEnabled = true;
    private float writtenDensity;
    private int writtenFlags;
    private FogParameters sodiumFog = new FogParameters(0, 0, 0);
    /**
     * This stub ignores the mode and always returns the shader fog slice, while Minecraft gives
     * NONE a separate empty-fog buffer.
     */
    public GpuBufferSlice getBuffer(FogMode mode) { return RenderSystem.getShaderFog(); }
    @Override public boolean ralvetix$fogEnabled() { return fogEnabled; }
    @Override public GpuBufferSlice ralvetix$worldFog() { return getBuffer(FogMode.WORLD); }
    @Override public float ralvetix$writtenDensity() { return writtenDensity; }
    @Override public int ralvetix$writtenFlags() { return writtenFlags; }
    @Override public FogParameters sodium$getFogParameters() { return sodiumFog; }
    public enum FogMode { NONE, WORLD }
}
