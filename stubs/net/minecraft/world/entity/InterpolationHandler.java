// Stand-in for Minecraft (client interpolation), written for this project; not that program's code.
package net.minecraft.world.entity;
public class InterpolationHandler {
    protected final Entity entity;
    private int steps;
    public InterpolationHandler(Entity entity) { this.entity = entity; }
    /**
     * This is always false here, as steps is never set.
     */
    public boolean hasActiveInterpolation() { return steps > 0; }
}
