// Stand-in for Minecraft client (HumanoidRenderState), written for this project; not that program's code.
package net.minecraft.client.renderer.entity.state;
public class HumanoidRenderState extends LivingEntityRenderState {
    public boolean isPassenger;
}
