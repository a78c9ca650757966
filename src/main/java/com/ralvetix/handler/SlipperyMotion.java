/*
 * Makes grounded entities that have the slippery effect keep their horizontal speed as on ice: the
 * block under them is read, and their X and Z motion is scaled by ice's friction over that
 * block's.
 */
package com.ralvetix.handler;

import com.ralvetix.potion.HbmPotionSpace;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Entities under the slippery effect slide over any ground as if it were ice: the friction the
 * block under them took off their sliding this tick is given back up to ice's.
 */
public final class SlipperyMotion {

	private static final float ICE = 0.98F;

	private SlipperyMotion() {}

	public static void tick(LivingEntity entity) {
		if(!entity.onGround() || !entity.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder((MobEffect) HbmPotionSpace.SLIPPERY.get()))) return;
		float friction = entity.level().getBlockState(entity.getBlockPosBelowThatAffectsMyMovement()).getBlock().getFriction();
		// Ground that is already as slick as ice, or slicker, is left alone.
		if(friction >= ICE || friction <= 0) return;
		Vec3 motion = entity.getDeltaMovement();
		// With ordinary ground at 0.6, keep is 0.98 / 0.6, about 1.63, so motion that the block
		// scaled by 0.6 ends up scaled by 0.98. A friction of zero or below is turned away above,
		// since it would divide by zero or flip the motion.
		double keep = ICE / friction;
		entity.setDeltaMovement(motion.x * keep, motion.y, motion.z * keep);
	}
}
