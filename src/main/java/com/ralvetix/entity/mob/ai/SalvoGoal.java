/*
 * Times salvos for ranged mob goals. canUse requires a living target in range and in sight. tick
 * counts a cooldown down and calls the subclass's fire on each expiry, then waits either spacing
 * or reloadTicks. That depends on whether the salvo's shot count is reached. The cooldown and shot
 * count persist between runs of the goal.
 */
package com.ralvetix.entity.mob.ai;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Fires salvos at a visible target within range: shots shots spacing ticks apart, then a reload
 * of reloadTicks. What a shot is, the subclass fires.
 */
public abstract class SalvoGoal extends Goal {

    protected final Mob mob;
    private final int shots;
    private final int spacing;
    private final int reloadTicks;
    private final double range;
    /**
     * Ticks left until the next shot; 0 at first, so the first run shoots at once.
     */
    private int cooldown;
    /**
     * Shots fired so far in the current salvo.
     */
    private int fired;

    protected SalvoGoal(Mob mob, int shots, int spacing, int reloadTicks, double range) {
        this.mob = mob;
        this.shots = shots;
        this.spacing = spacing;
        this.reloadTicks = reloadTicks;
        this.range = range;
    }

    protected abstract void fire(ServerLevel level, LivingEntity target);

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        // Compares squared distances, so range 20 means distanceToSqr below 400.
        return target != null && target.isAlive() && mob.distanceToSqr(target) < range * range && mob.getSensing().hasLineOfSight(target);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Ticks on every game tick, so spacing and reloadTicks count real ticks.
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null || !(mob.level() instanceof ServerLevel level)) return;
        // Example with shots 3, spacing 2, reloadTicks 40: shots land on ticks 1, 3 and 5, and the
        // next salvo starts on tick 45.
        if (--cooldown > 0) return;
        fire(level, target);
        // After the last shot of a salvo the gun reloads; otherwise the next shot follows.
        if (++fired >= shots) {
            fired = 0;
            cooldown = reloadTicks;
        } else {
            cooldown = spacing;
        }
    }
}
