// Stand-in for Minecraft (targeting goal), written for this project; not that program's code.
package net.minecraft.world.entity.ai.goal.target;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    protected final Mob mob;
    protected final Class<T> targetType;
    private final TargetingConditions.Selector selector;
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int interval, boolean mustSee, boolean mustReach, TargetingConditions.Selector selector) { this.mob = mob; this.targetType = targetType; this.selector = selector; }
    public boolean canUse() {
        if (mob.getTarget() != null || !(mob.level() instanceof ServerLevel level)) return false;
        T nearest = null;
        for (T e : level.getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(mob.getAttributes().getValue(Attributes.FOLLOW_RANGE))))
            if (e != mob && e.isAlive() && (selector == null || selector.test(e, level)) && (nearest == null || mob.distanceToSqr(e) < mob.distanceToSqr(nearest))) nearest = e;
        if (nearest != null) mob.setTarget(nearest);
        return nearest != null;
    }
}
