/*
 * On a server death caused by Eve's damage type, places a flesh block in the cell where the entity
 * stood, if that cell can be replaced.
 */
package com.ralvetix.handler.atmosphere;

import com.ralvetix.blocks.AtmosphereBlocksSpace;
import com.ralvetix.lib.ModDamageTypesSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * A body killed by Eve's air melts: it leaves a block of flesh where it fell.
 */
public final class EveDeath {

	private EveDeath() {}

	public static void onDeath(LivingEntity entity, DamageSource source) {
		if(!(entity.level() instanceof ServerLevel level) || !source.is(ModDamageTypesSpace.EVE)) return;
		// blockPosition is the cell holding the entity's feet, so for a body on a floor this is
		// the cell just above the floor.
		BlockPos pos = entity.blockPosition();
		// The flesh only takes the place of air, plants and the like, never of a solid block.
		if(level.getBlockState(pos).canBeReplaced()) level.setBlockAndUpdate(pos, AtmosphereBlocksSpace.FLESH_BLOCK.get().defaultBlockState());
	}
}
