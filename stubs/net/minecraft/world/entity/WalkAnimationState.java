// Stand-in for Minecraft (walk animation state), written for this project; not that program's code.
package net.minecraft.world.entity;
public class WalkAnimationState {
    private float position, speed;
    /**
     * Nothing here ever writes position or speed, so this always returns 0, unlike Minecraft's,
     * which advances them each tick.
     */
    public float position(float partialTick) { return position - speed * (1.0F - partialTick); }
}
