// Stand-in for Minecraft client (CameraRenderState), written for this project; not that program's code.
package net.minecraft.client.renderer.state.level;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.world.phys.Vec3;
public class CameraRenderState {
    public Vec3 pos = Vec3.ZERO;
    public FogData fogData = new FogData();
}
