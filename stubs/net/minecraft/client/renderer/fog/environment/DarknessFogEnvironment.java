// Stand-in for Minecraft client (DarknessFogEnvironment), written for this project; not that program's code.
package net.minecraft.client.renderer.fog.environment;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogData;
public class DarknessFogEnvironment extends FogEnvironment {
    public float darkness;
    @Override public void setupFog(FogData data, Camera camera, ClientLevel level, float renderDistance, DeltaTracker delta) {
        // Darkness comes from this field, not from the camera entity's darkness effect as in
        // Minecraft.
        float end = net.minecraft.util.Mth.lerp(darkness, renderDistance, 15.0F);
        data.environmentalStart = end * 0.75F;
        data.environmentalEnd = end;
    }
}
