/*
 * Adds fire to a blast for each entity it reaches, scaled by the beam's energy and by the entity's
 * distance from the centre as a 0 to 1 share of the blast's range.
 */
package com.ralvetix.explosion.vanillant.standard;

import com.hbm.explosion.vanillant.ComposableExplosion;
import com.hbm.explosion.vanillant.CustomDamageHandler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * The Dyson beam's hold on whatever stands in it: on top of the blast it sets the entity
 * alight and burns it harder the more energy the beam carries, one heart per power of ten of
 * the beam's HE per tick at the centre, fading to none at the edge.
 */
public class CustomDamageHandlerDyson implements CustomDamageHandler {

	private final long energy;

	public CustomDamageHandlerDyson(long energy) {
		this.energy = energy;
	}

	@Override
	public void handleAttack(ComposableExplosion explosion, Entity entity, double distanceScaled) {
		if(!(explosion.level instanceof ServerLevel level)) return;
		// For example energy 1,000,000 gives log10 = 6, so 12 damage at the centre, 6 at half
		// range and 0 at the edge or beyond. Energy of 1 or less gives 0, which keeps log10 away
		// from zero and negatives.
		float damage = (float) (Math.log10(Math.max(energy, 1)) * 2 * (1 - Math.min(distanceScaled, 1)));
		// Burning always lasts at least 5 seconds, plus half the damage; 12 damage gives 11
		// seconds.
		entity.igniteForSeconds(5 + damage / 2);
		if(damage > 0) entity.hurtServer(level, level.damageSources().inFire(), damage);
	}
}
