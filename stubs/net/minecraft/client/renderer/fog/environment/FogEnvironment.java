// Stand-in for Minecraft client (FogEnvironment), written for this project; not that program's code.
package net.minecraft.client.renderer.fog.environment;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogData;
public abstract class FogEnvironment {
    public abstract void setupFog(FogData data, Camera camera, ClientLevel level, float renderDistance, DeltaTracker delta);
}
