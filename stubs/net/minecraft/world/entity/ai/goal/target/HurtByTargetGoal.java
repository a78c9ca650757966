// Stand-in for Minecraft (retaliation goal), written for this project; not that program's code.
package net.minecraft.world.entity.ai.goal.target;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
public class HurtByTargetGoal extends Goal {
    protected final PathfinderMob mob;
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { this.mob = mob; }
    public boolean canUse() { return false; }
}
