package com.ralvetix.dim;

import com.ralvetix.handler.atmosphere.ChunkAtmosphereManager;
import com.ralvetix.handler.atmosphere.SpaceLivingProps;
import com.ralvetix.items.armor.ModHeavyBootsItem;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/**
 * Celestial gravity: maps a body's gravity onto transient attribute modifiers for gravity,
 * fall damage and safe fall distance.
 */
public final class SpaceGravity {
	private SpaceGravity() {
	}

	/**
	 * On load, living entities in orbit get their atmosphere set; elsewhere their gravity is measured.
	 */
	static void onLoad(Entity entity, ServerLevel level) {
		// Non-living entities are ignored.
		if (!(entity instanceof LivingEntity living)) return;
		if (CelestialBody.inOrbit(level)) {
			SpaceLivingProps.setAtmosphere(living, ChunkAtmosphereManager.proxy.getAtmosphere(living));
		} else {
			measure(living);
		}
	}

	public static final Identifier BODY = Identifier.fromNamespaceAndPath("ralvetix", "body_gravity");

	/**
	 * Applies the gravity of the body the entity is on.
	 */
	public static void measure(LivingEntity entity) {
		apply(entity, CelestialBody.getGravity(entity));
	}

	/**
	 * Gravity between 1.5 and 1.7 counts as standard; any other nonzero value is clamped to at
	 * least 0.2. Below 0.3 there is no fall damage.
	 */
	public static void apply(LivingEntity entity, float gravity) {
		// Examples: 1.62 gives pull 1.6 and factor 1 (no modifier); 0.1 gives pull 0.2 and factor
		// 0.125; 0 gives factor 0, modifier -1, which weightless() detects.
		float pull = gravity >= 1.5f && gravity <= 1.7f ? 1.6f
				: gravity == 0 ? 0 : Math.max(gravity, 0.2f);
		scale(entity, Attributes.GRAVITY, (double) pull / 1.6f);

		// Examples: 0.8 gives fall factor 0.5 and doubles safe fall distance; 0.25 gives 0;
		// anything from 1.5 up gives 1.
		double fall = gravity < 0.3f ? 0 : gravity < 1.5f ? (double) gravity / 1.6f : 1;
		scale(entity, Attributes.FALL_DAMAGE_MULTIPLIER, fall);
		// Safe fall distance scales inversely with the fall damage factor.
		scale(entity, Attributes.SAFE_FALL_DISTANCE, fall == 0 ? 1 : 1 / fall);
	}

	private static void scale(LivingEntity entity, Holder<Attribute> attribute, double factor) {
		AttributeMap map = entity.getAttributes();
		boolean present = map.hasModifier(attribute, BODY);
		// Nothing to do when the modifier already has this value.
		if (present && map.getModifierValue(attribute, BODY) == factor - 1) return;
		// Factor 1 means no modifier, which effective() and weightless() read as standard gravity.
		if (factor != 1) {
			entity.getAttribute(attribute)
					.addOrUpdateTransientModifier(new AttributeModifier(BODY, factor - 1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
		} else if (present) {
			// Back to standard: drop the modifier.
			entity.getAttribute(attribute).removeModifier(BODY);
		}
	}

	/** Gravity to use for the entity given the body modifier; without one, the value is returned unchanged. */
	public static double effective(LivingEntity entity, double gravity) {
		AttributeMap map = entity.getAttributes();
		if (!map.hasModifier(Attributes.GRAVITY, BODY)) return gravity;
		// Rebuilds the factor from the stored amount, e.g. -0.875 gives 0.125.
		double scale = 1 + map.getModifierValue(Attributes.GRAVITY, BODY);
		if (scale == 0) {
			// Weightless: players sink while sneaking and rise while jumping.
			if (entity instanceof Player player) {
				// Sneaking gives 0.01 (downward), jumping -0.01 (upward); both together cancel to
				// 0.
				return (player.isShiftKeyDown() ? 0.01f : 0) - (player.isJumping() ? 0.01f : 0);
			}
			return gravity;
		}
		// Above standard the scale is undone while rising; below it, heavy boots undo it.
		boolean pulling = scale > 1 ? entity.getDeltaMovement().y >= 0
				: entity instanceof Player player && ModHeavyBootsItem.pulls(player);
		// E.g. scale 2 while rising turns 0.08 into 0.04.
		return pulling ? gravity / scale : gravity;
	}

	/**
	 * Whether the body modifier cancels gravity entirely.
	 */
	public static boolean weightless(LivingEntity entity) {
		AttributeMap map = entity.getAttributes();
		// A modifier of -1 is factor 0, which apply() sets only for gravity 0.
		return map.hasModifier(Attributes.GRAVITY, BODY) && map.getModifierValue(Attributes.GRAVITY, BODY) == -1;
	}
}
