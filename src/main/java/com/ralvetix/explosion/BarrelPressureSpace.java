/*
 * Holds the three outcomes for a barrel whose pressure fails. ordinary removes the block without
 * drops and sets off a small explosion. retire takes the position out of the fluid network's
 * endpoints. emit spawns an antimatter blast and a mushroom cloud sized from the power.
 */
package com.ralvetix.explosion;

import com.hbm.explosion.vanillant.ComposableExplosion;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.uninos.graph.EndpointRegistry;
import com.ralvetix.entity.effect.TorexAntimatter;
import com.ralvetix.entity.logic.AntimatterBlastEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.material.Fluid;

/**
 * What a fluid barrel does when its pressure gives: an ordinary barrel bursts, one of antimatter
 * is retired from the fluid network and lets its antimatter go in a blast.
 */
public final class BarrelPressureSpace {

	/** The size of an ordinary barrel's burst. */
	public static final float BURST = 5F;

	private BarrelPressureSpace() {}

	/** The barrel breaks, without drops, in a small explosion. */
	public static void ordinary(ServerLevel level, BlockPos pos) {
		// The block is broken before the explosion is created at its position.
		level.destroyBlock(pos, false);
		new ComposableExplosion(level, pos, BURST).explode();
	}

	/** The barrel leaves the fluid network. */
	public static void retire(ServerLevel level, BlockPos pos) {
		EndpointRegistry.remove(level, pos);
	}

	/**
	 * An antimatter blast as wide as the power, twice as wide for antischrabidium, under a
	 * mushroom cloud ten times the power in scale.
	 */
	public static void emit(ServerLevel level, BlockPos pos, Fluid type, int power) {
		// For example power 20 gives a blast range of 20, or 40 for ASCHRAB, and a cloud scale of
		// 200 or 400.
		int range = type == NTMFluids.ASCHRAB ? power * 2 : power;
		AntimatterBlastEntity.spawn(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, range);
		// The cloud starts one block above the blast, which is centred in the barrel's block.
		TorexAntimatter.startFacAnti(level, pos.getX() + 0.5, pos.getY() + 1.5, pos.getZ() + 0.5, range * 10F);
	}
}
