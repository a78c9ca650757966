/*
 * Space's hooks for deaths, player kills and lever pulls: a villager slain by a player drops a
 * flesh block, and lever pulls are logged on the server when extended logging is on. Each method
 * is static and stands alone, with no shared state.
 */
package com.ralvetix.handler;

import com.hbm.NuclearTech;
import com.hbm.config.HbmConfig;
import com.hbm.config.RuntimeConfig;
import com.ralvetix.blocks.AtmosphereBlocksSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Space's hooks on deaths, kills and lever pulls.
 */
public final class SpaceItemEvents {

	private SpaceItemEvents() {}

	/** Runs for every death after the killing blow; space's items have nothing to do there yet. */
	public static void onDeath(LivingEntity entity, DamageSource source) {
	}

	/** A villager killed by a player leaves a block of flesh. */
	public static void killedByPlayer(LivingEntity victim) {
		// The drop is made only on the server; on a client level the pattern match fails and
		// nothing spawns.
		if(victim.getType() == EntityType.VILLAGER && victim.level() instanceof ServerLevel level) {
			victim.spawnAtLocation(level, new ItemStack(AtmosphereBlocksSpace.FLESH_BLOCK.get()));
		}
	}

	/** With extended logging on, the server logs who pulled a lever where, like bomb placements. */
	public static void leverUsed(Level level, BlockPos pos, Player player) {
		// Returning on the client means each pull is logged once, by the server. The runtime
		// config is cast to read its extended logging flag.
		if(level.isClientSide() || !((RuntimeConfig) HbmConfig.RUNTIME).extendedLogging()) return;
		NuclearTech.LOGGER.info("[LEVER]{} pulled the lever at {} / {} / {} in {}",
				player.getName().getString(), pos.getX(), pos.getY(), pos.getZ(), level.dimension().identifier());
	}
}
