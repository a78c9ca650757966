// Stand-in for Minecraft (melee attack goal), written for this project; not that program's code.
package net.minecraft.world.entity.ai.goal;
import java.util.EnumSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextPath, ticksUntilNextAttack;
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) { this.mob = mob; this.speedModifier = speedModifier; this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen; setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
    /**
     * Unlike Minecraft, this needs no path to the target.
     */
    public boolean canUse() { LivingEntity target = mob.getTarget(); return target != null && target.isAlive(); }
    public boolean canContinueToUse() { return canUse() && (followingTargetEvenIfNotSeen || mob.getSensing().hasLineOfSight(mob.getTarget())); }
    public void start() { ticksUntilNextPath = 0; ticksUntilNextAttack = 0; }
    public void stop() { mob.getNavigation().stop(); }
    public boolean requiresUpdateEveryTick() { return true; }
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        if (--ticksUntilNextPath <= 0) { ticksUntilNextPath = 10; mob.getNavigation().moveTo(target, speedModifier); }
        if (ticksUntilNextAttack > 0) ticksUntilNextAttack--;
        double reach = mob.getBbWidth() * 2.0 + target.getBbWidth();
        if (ticksUntilNextAttack <= 0 && mob.distanceToSqr(target) <= reach * reach && mob.level() instanceof ServerLevel level) {
            ticksUntilNextAttack = 20;
            // Hurts the target directly with attack damage, where Minecraft goes through
            // doHurtTarget and swings the arm.
            target.hurtServer(level, level.damageSources().mobAttack(mob), (float) mob.getAttributes().getValue(Attributes.ATTACK_DAMAGE));
        }
    }
}
