// Stand-in for Minecraft (stepped client interpolation), written for this project; not that program's code.
package net.minecraft.world.entity;
public class SteppedInterpolationHandler {
    protected final Entity entity;
    public SteppedInterpolationHandler(Entity entity) { this.entity = entity; }
    protected void doInterpolate() {}
}
