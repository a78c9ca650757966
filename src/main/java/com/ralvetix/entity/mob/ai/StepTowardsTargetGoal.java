/*
 * Moves a mob toward its target in walk-and-rest cycles. It holds the MOVE flag while the target
 * is alive and within range. tick advances a cycle timer, renews the path every 10 ticks of
 * walking, and halts navigation while resting or once the target is close. stop clears the
 * navigation and the timer.
 */
package com.ralvetix.entity.mob.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Closes in on the target in steps: walks for walkTicks, then stands for restTicks so the guns
 * can settle. It stops closing in once the target is nearer than keepAway times the range, so
 * ranged mobs hold their distance.
 */
public class StepTowardsTargetGoal extends Goal {

    private final Mob mob;
    private final double range;
    private final double speed;
    private final int walkTicks;
    private final int restTicks;
    private final double keepAway;
    /**
     * Position in the walk-rest cycle, from 1 to walkTicks + restTicks.
     */
    private int timer;

    public StepTowardsTargetGoal(Mob mob, double range, double speed, int walkTicks, int restTicks, double keepAway) {
        this.mob = mob;
        this.range = range;
        this.speed = speed;
        this.walkTicks = walkTicks;
        this.restTicks = restTicks;
        this.keepAway = keepAway;
        // MOVE keeps other movement goals from steering the mob at the same time.
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive() && mob.distanceToSqr(target) < range * range;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void stop() {
        mob.getNavigation().stop();
        // Resetting means each new run starts with a full walk.
        timer = 0;
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        // One step is walkTicks of walking followed by restTicks of standing, then it repeats.
        if (++timer > walkTicks + restTicks) timer = 1;
        // With range 32 and keepAway 0.5, it stops closing in within 16 blocks.
        double near = range * keepAway;
        if (timer > walkTicks || mob.distanceToSqr(target) < near * near) {
            mob.getNavigation().stop();
        } else if (timer % 10 == 1) {
            // The path is renewed every 10 ticks, so a moving target is followed without
            // pathfinding every tick.
            mob.getNavigation().moveTo(target, speed);
        }
    }
}
