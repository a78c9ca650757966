// Stand-in for Minecraft (retaliation goal), written for this project; not that program's code.
package net.minecraft.world.entity.ai.goal.target;
import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
public class HurtByTargetGoal extends Goal {
    protected final PathfinderMob mob;
    private final Class<?>[] toIgnoreDamage;
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { this.mob = mob; this.toIgnoreDamage = toIgnoreDamage; setFlags(EnumSet.of(Flag.TARGET)); }
    public boolean canUse() {
        LivingEntity by = mob.getLastHurtByMob();
        if (by == null || by == mob.getTarget() || !by.isAlive()) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isInstance(by)) return false;
        // Targets inside canUse, where Minecraft checks the hurt timestamp and sets the target in
        // start.
        mob.setTarget(by);
        return true;
    }
}
