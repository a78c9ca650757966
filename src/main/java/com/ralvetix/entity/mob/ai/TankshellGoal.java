/*
 * Makes SalvoGoal's shots explosions at the target with no projectile. Each shot plays a blast at
 * the mob and picks a point scattered around the target's middle. It then sets off a blockless
 * explosion there with a small effect.
 */
package com.ralvetix.entity.mob.ai;

import com.hbm.particle.helper.ExplosionCreator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Fires salvos of shells at a visible target within range, one barrel after the other, 5 ticks
 * apart, and reloads for reloadTicks after each salvo. A shell lands where the target stood,
 * scattered by a tenth of a block per block of distance, and bursts without breaking blocks.
 */
public class TankshellGoal extends SalvoGoal {

    /**
     * Ticks between barrels within a salvo.
     */
    private static final int SPACING = 5;

    public TankshellGoal(Mob mob, int shells, int reloadTicks, double range) {
        super(mob, shells, SPACING, reloadTicks, range);
    }

    @Override
    protected void fire(ServerLevel level, LivingEntity target) {
        level.playSound(null, mob.getX(), mob.getEyeY(), mob.getZ(), SoundEvents.GENERIC_EXPLODE, SoundSource.HOSTILE, 5F, 1.5F);
        // The scatter grows with distance: at 30 blocks each horizontal offset is Gaussian with a
        // 3-block deviation.
        double spread = Math.sqrt(mob.distanceToSqr(target)) * 0.1;
        double x = target.getX() + mob.getRandom().nextGaussian() * spread;
        double y = target.getY() + target.getBbHeight() * 0.5;
        double z = target.getZ() + mob.getRandom().nextGaussian() * spread;
        // Power 2.5, caused by the mob, with no fire; ExplosionInteraction.NONE leaves the blocks
        // intact.
        level.explode(mob, x, y, z, 2.5F, false, Level.ExplosionInteraction.NONE);
        // Adds the visual burst at the same point.
        ExplosionCreator.composeEffectSmall(level, x, y, z);
    }
}
