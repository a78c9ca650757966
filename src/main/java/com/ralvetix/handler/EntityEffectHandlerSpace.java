/*
 * Runs the space effects in each living entity's server tick. Gravity is measured every 20 ticks
 * and the atmosphere every 5, and both are cached on the entity's measured props for the ticks
 * between. Players who can suffocate then breathe, drawing on the air, their tank or their own
 * oxygen in that order, and take Eve's corrosion. Every server player's props are synced each
 * tick.
 */
package com.ralvetix.handler;

import com.hbm.api.environment.SuffocationImmune;
import com.hbm.util.TickPhase;
import com.ralvetix.dim.SpaceGravity;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.handler.atmosphere.ChunkAtmosphereManager;
import com.ralvetix.handler.atmosphere.SpaceLivingProps;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.items.armor.ArmorUtilSpace;
import com.ralvetix.items.armor.ModOxyItem;
import com.ralvetix.lib.ModDamageTypesSpace;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The space side of every living entity's tick: the air and gravity it is measured in, and for
 * players the oxygen they run out of where the air is not breathable, their tank, and Eve's
 * corrosive air.
 */
public final class EntityEffectHandlerSpace {

	/** Eve's air corrodes above this partial pressure. */
	private static final double EVE_CORROSION = 0.5;

	private EntityEffectHandlerSpace() {}

	public static void onUpdate(LivingEntity entity) {
		// Client copies of entities are skipped; they get their values from the sync.
		if(!(entity.level() instanceof ServerLevel level)) return;
		SpaceLivingProps.Measured measured = SpaceLivingProps.of(entity);

		if(TickPhase.every(entity, 20)) SpaceGravity.measure(entity);
		// Read every tick from the gravity last measured, which may be up to 20 ticks old.
		measured.gravity = !SpaceGravity.weightless(entity);
		if(TickPhase.every(entity, 5)) measured.atmosphere = ChunkAtmosphereManager.proxy.getAtmosphere(entity);

		// Creative, spectator and immune players keep their oxygen untouched but are still synced
		// below.
		if(entity instanceof Player player && !player.isCreative() && !player.isSpectator() && !(entity instanceof SuffocationImmune)) {
			breathe(level, player, measured);
			corrode(level, player, measured.atmosphere);
		}
		if(entity instanceof ServerPlayer player) SpaceLivingProps.sync(player);
	}

	/**
	 * Breathable air refills oxygen by 2 a tick and a worn tank by its refill rate; without it the
	 * tank is drawn from by its consumption, and failing that oxygen drops by 1 every 3 ticks. At
	 * none the player takes 2 damage a second.
	 */
	private static void breathe(ServerLevel level, Player player, SpaceLivingProps.Measured measured) {
		// Cleared first, so it is true only on ticks when the tank actually feeds the player.
		measured.tankInUse = false;
		ItemStack tank = ArmorUtilSpace.getOxygenTank(player);
		if(ChunkAtmosphereManager.proxy.canBreathe(player)) {
			measured.oxygen = Math.min(SpaceLivingProps.MAX_OXY, measured.oxygen + 2);
			if(tank.getItem() instanceof ModOxyItem oxy) oxy.setFuel(tank, oxy.getFuel(tank) + oxy.refillRate);
			return;
		}
		// While the tank feeds the player their own oxygen also climbs by 2 a tick, as in
		// breathable air.
		if(!tank.isEmpty() && tank.getItem() instanceof ModOxyItem oxy && oxy.getFuel(tank) > 0) {
			oxy.setFuel(tank, oxy.getFuel(tank) - oxy.consumption);
			measured.tankInUse = true;
			measured.oxygen = Math.min(SpaceLivingProps.MAX_OXY, measured.oxygen + 2);
			return;
		}
		// A stock of N oxygen lasts about 3N ticks, after which the player takes 2 damage every 20
		// ticks.
		if(measured.oxygen > 0) {
			if(TickPhase.every(player, 3)) measured.oxygen--;
		} else if(TickPhase.every(player, 20)) {
			player.hurtServer(level, level.damageSources().drown(), 2.0F);
		}
	}

	/** Eve's air hurts a player none of whose worn armor protects against corrosion. */
	private static void corrode(ServerLevel level, Player player, CBT_Atmosphere atmosphere) {
		// Nothing happens without a measured atmosphere, with eveair at 0.5 or less, or off the
		// once-a-second phase.
		if(atmosphere == null || !atmosphere.hasFluid(FluidsSpace.eveair(), EVE_CORROSION) || !TickPhase.every(player, 20)) return;
		for(EquipmentSlot slot : new EquipmentSlot[] { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET }) {
			// A single protective piece in any armour slot spares the player the whole hit.
			if(ArmorUtilSpace.isCorrosionProtection(player.getItemBySlot(slot))) return;
		}
		player.hurtServer(level, level.damageSources().source(ModDamageTypesSpace.EVE), 2.0F);
	}
}
