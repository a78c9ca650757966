// Stand-in for Minecraft (targeting goal), written for this project; not that program's code.
package net.minecraft.world.entity.ai.goal.target;
import java.util.EnumSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import org.jspecify.annotations.Nullable;
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    protected final Mob mob;
    protected final Class<T> targetType;
    private final boolean mustSee;
    private final TargetingConditions.Selector selector;
    private @Nullable LivingEntity target;
    /**
     * Ignores interval and mustReach, whereas Minecraft searches only on a random one-in-interval
     * tick and can require a reachable path.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int interval, boolean mustSee, boolean mustReach, TargetingConditions.Selector selector) { this.mob = mob; this.targetType = targetType; this.mustSee = mustSee; this.selector = selector; setFlags(EnumSet.of(Flag.TARGET)); }
    private double range() { return mob.getAttributes().getValue(Attributes.FOLLOW_RANGE); }
    private boolean inRange(LivingEntity e) { return e.isAlive() && mob.distanceToSqr(e) <= range() * range(); }
    public boolean canUse() {
        if (mob.getTarget() != null || !(mob.level() instanceof ServerLevel level)) return false;
        target = null;
        for (T e : level.getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range())))
            if (e != mob && inRange(e) && !(e instanceof Player p && (p.isCreative() || p.isSpectator())) && (selector == null || selector.test(e, level))
                    && (!mustSee || mob.getSensing().hasLineOfSight(e)) && (target == null || mob.distanceToSqr(e) < mob.distanceToSqr(target))) target = e;
        return target != null;
    }
    public void start() { mob.setTarget(target); }
    public boolean canContinueToUse() { return mob.getTarget() != null && inRange(mob.getTarget()); }
    /** Lets go of the target it picked, unless another goal has already taken the mob's aim. */
    public void stop() { if (mob.getTarget() == target) mob.setTarget(null); target = null; }
}
