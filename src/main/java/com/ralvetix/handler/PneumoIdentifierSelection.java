/*
 * Handles a fluid identifier used on a pneumatic tube. When the identifier names a gas and the
 * block is a tube, the tube's gas tank switches to that gas on the server, is marked changed and
 * the player is told. Any other item, fluid or block returns false for other handling.
 */
package com.ralvetix.handler;

import com.hbm.blockentity.network.pneumatic.PneumaticTubeBlockEntity;
import com.ralvetix.handler.atmosphere.AtmosphereText;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;

/**
 * A fluid identifier set to a gas picks the gas a pneumatic tube blows with. Identifiers of
 * other fluids, and other items, are left to the tube.
 */
public final class PneumoIdentifierSelection {

	private PneumoIdentifierSelection() {}

	/** Whether the click was taken; the tube changes on the server only. */
	public static boolean handle(ItemStack stack, Level level, BlockPos pos, Player player) {
		Fluid gas = AtmosphereText.identified(stack);
		// False hands the click back, so non-gas identifiers and other blocks behave as if this
		// handler were absent.
		if(!AtmosphereText.isGas(gas) || !(level.getBlockEntity(pos) instanceof PneumaticTubeBlockEntity tube)) return false;
		// The client reports the click as taken without changing anything. Choosing the gas
		// already set is also taken, with no change and no message.
		if(level.isClientSide() || tube.gasTank.getTankType() == gas) return true;
		tube.gasTank.setTankType(gas);
		tube.setChanged();
		AtmosphereText.changedType(player, gas);
		return true;
	}
}
