// Stand-in for Minecraft client (FogData), written for this project; not that program's code.
package net.minecraft.client.renderer.fog;
import org.joml.Vector4f;
public class FogData {
    public Vector4f color = new Vector4f();
    public float environmentalStart, environmentalEnd, renderDistanceStart, renderDistanceEnd, skyEnd, cloudEnd;
}
