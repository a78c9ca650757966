package com.ralvetix.entity.mob.ai;

import com.hbm.particle.helper.ExplosionCreator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/**
 * Fires salvos of shells at a visible target within range, one barrel after the other, 5 ticks
 * apart, and reloads for reloadTicks after each salvo. A shell lands where the target stood,
 * scattered by a tenth of a block per block of distance, and bursts without breaking blocks.
 */
public class TankshellGoal extends Goal {

    private static final int SPACING = 5;

    private final Mob mob;
    private final int shells;
    private final int reloadTicks;
    private final double range;
    private int cooldown;
    private int fired;

    public TankshellGoal(Mob mob, int shells, int reloadTicks, double range) {
        this.mob = mob;
        this.shells = shells;
        this.reloadTicks = reloadTicks;
        this.range = range;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive() && mob.distanceToSqr(target) < range * range && mob.getSensing().hasLineOfSight(target);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null || !(mob.level() instanceof ServerLevel level)) return;
        if (--cooldown > 0) return;
        fire(level, target);
        // After the last shell of a salvo the barrels reload; otherwise the next barrel follows.
        if (++fired >= shells) {
            fired = 0;
            cooldown = reloadTicks;
        } else {
            cooldown = SPACING;
        }
    }

    private void fire(ServerLevel level, LivingEntity target) {
        level.playSound(null, mob.getX(), mob.getEyeY(), mob.getZ(), SoundEvents.GENERIC_EXPLODE, SoundSource.HOSTILE, 5F, 1.5F);
        double spread = Math.sqrt(mob.distanceToSqr(target)) * 0.1;
        double x = target.getX() + mob.getRandom().nextGaussian() * spread;
        double y = target.getY() + target.getBbHeight() * 0.5;
        double z = target.getZ() + mob.getRandom().nextGaussian() * spread;
        level.explode(mob, x, y, z, 2.5F, false, Level.ExplosionInteraction.NONE);
        ExplosionCreator.composeEffectSmall(level, x, y, z);
    }
}
