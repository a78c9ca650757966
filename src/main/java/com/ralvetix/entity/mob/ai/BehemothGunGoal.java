/*
 * Turns SalvoGoal's timing into bullets. SalvoGoal decides when to shoot, and fire spawns one
 * armour-piercing round from the mob and aims it at the target's middle. Each round is followed by
 * a loud, high-pitched blast sound.
 */
package com.ralvetix.entity.mob.ai;

import com.hbm.entity.projectile.BulletBaseMK4Entity;
import com.ralvetix.entity.mob.MobWeaponsSpace;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/**
 * The behemoth's chest gun: bursts of armour-piercing rounds, one every other tick, at a visible
 * target within range, with reloadTicks between bursts.
 */
public class BehemothGunGoal extends SalvoGoal {

    public BehemothGunGoal(Mob mob, int burst, int reloadTicks, double range) {
        // burst is the number of rounds per salvo; spacing is fixed at 2 ticks.
        super(mob, burst, 2, reloadTicks, range);
    }

    @Override
    protected void fire(ServerLevel level, LivingEntity target) {
        // The gun sits about 5 blocks up (rounds leave half a block above the feet, moved by the offsets); rounds aim at the middle of the target.
        BulletBaseMK4Entity bullet = new BulletBaseMK4Entity(mob, MobWeaponsSpace.R762_AP_STILL, 12F, 0.02F, 0D, 4.5D, 1D);
        // The direction runs from the round's own start point to the target's mid-height and is
        // normalised, so only its direction counts; for example, a 1.8-tall target is aimed at 0.9
        // above its feet.
        bullet.setFlightDirection(new Vec3(target.getX() - bullet.getX(), target.getY() + target.getBbHeight() * 0.5 - bullet.getY(), target.getZ() - bullet.getZ()).normalize());
        level.addFreshEntity(bullet);
        // Volume 2, pitch 2: a sharp crack instead of the deep explosion.
        level.playSound(null, mob.getX(), mob.getEyeY(), mob.getZ(), SoundEvents.GENERIC_EXPLODE, SoundSource.HOSTILE, 2F, 2F);
    }
}
