// Stand-in for Minecraft (mob look control), written for this project; not that program's code.
package net.minecraft.world.entity.ai.control;
import net.minecraft.world.entity.Mob;
public class LookControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ;
    protected int lookAtCooldown;
    public LookControl(Mob mob) { this.mob = mob; }
    public void setLookAt(double x, double y, double z) { wantedX = x; wantedY = y; wantedZ = z; lookAtCooldown = 2; }
    protected boolean isLookingAtTarget() { return lookAtCooldown > 0; }
    /**
     * Only counts down and never turns the head, as Minecraft's does.
     */
    public void tick() { if (lookAtCooldown > 0) lookAtCooldown--; }
}
