// Stand-in for Minecraft client (LivingEntityRenderState), written for this project; not that program's code.
package net.minecraft.client.renderer.entity.state;
public class LivingEntityRenderState extends EntityRenderState {
    public boolean isBaby;
    public boolean hasRedOverlay;
    public float bodyRot, yRot, xRot, deathTime;
}
