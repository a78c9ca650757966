// Stand-in for Minecraft client (FogData, with the terrain-fog payload the project's mixin injects), written for this project; not that program's code.
package net.minecraft.client.renderer.fog;
import com.ralvetix.client.fog.TerrainFogPayload;
import org.joml.Vector4f;
public class FogData implements TerrainFogPayload {
    public Vector4f color = new Vector4f();
    public float environmentalStart, environmentalEnd, renderDistanceStart, renderDistanceEnd, skyEnd, cloudEnd;
    private float density;
    private int flags;
    @Override public float ralvetix$density() { return density; }
    @Override public int ralvetix$flags() { return flags; }
    @Override public void ralvetix$payload(float density, int flags) { this.density = density; this.flags = flags; }
}
