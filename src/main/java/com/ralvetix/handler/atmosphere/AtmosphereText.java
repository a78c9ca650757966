/*
 * Helpers shared by the atmosphere machines: reading a gas off a fluid identifier item, retyping a
 * machine's tank to it and telling the player, and rounding pressures for display. retypeGaseous
 * passes the identified fluid through isGas, so only gaseous fluids ever reach a tank.
 */
package com.ralvetix.handler.atmosphere;

import com.hbm.inventory.fluid.NTMFluidProperties;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.inventory.fluid.trait.FluidTraitSimple;
import com.hbm.items.ModDataComponents;
import com.hbm.items.machine.FluidIdentifierData;
import com.hbm.items.machine.FluidIdentifierItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;

import org.jspecify.annotations.Nullable;

/**
 * What the atmosphere machines read off a fluid identifier, the line they answer with, and
 * pressures rounded for display.
 */
public final class AtmosphereText {

	private AtmosphereText() {}

	/** The identifier's first fluid; null for any other item or an identifier set to nothing. */
	public static @Nullable Fluid identified(ItemStack stack) {
		if(!(stack.getItem() instanceof FluidIdentifierItem)) return null;
		// Only the primary fluid is read; a stack with no component uses the empty data.
		Fluid fluid = stack.getOrDefault(ModDataComponents.FLUID_IDENTIFIER.get(), FluidIdentifierData.EMPTY).primary();
		return fluid == NTMFluids.NONE ? null : fluid;
	}

	public static boolean isGas(@Nullable Fluid fluid) {
		return fluid != null && NTMFluidProperties.hasTrait(fluid, FluidTraitSimple.FT_Gaseous.class);
	}

	/** Tells the player which gas the machine now takes. */
	public static void changedType(Player player, Fluid fluid) {
		player.sendSystemMessage(Component.translatable("chat.ralvetix.changedType", NTMFluidProperties.getDisplayName(fluid)).withStyle(ChatFormatting.YELLOW));
	}

	/** Sets the tank to the identified gas; a fluid that is no gas, or the one it has, changes nothing. */
	public static void retypeGaseous(ItemStack stack, Player player, FluidTankNTM tank, BlockEntity machine) {
		Fluid fluid = identified(stack);
		// A null result fails isGas, so an item that is not an identifier also changes nothing.
		if(!isGas(fluid) || tank.getTankType() == fluid) return;
		tank.setTankType(fluid);
		machine.setChanged();
		changedType(player, fluid);
	}

	/** Rounded half up to the given decimal places, e.g. 0.12345 to 4 places is 0.1235. */
	public static double roundDecimal(double value, int places) {
		// BigDecimal.valueOf throws on NaN and infinity, so those values are passed through
		// unchanged.
		if(Double.isNaN(value) || Double.isInfinite(value)) return value;
		// valueOf goes through the double's shortest decimal string, so 0.12345 is rounded as
		// written rather than as its binary value. HALF_UP rounds ties away from zero, so -0.12345
		// becomes -0.1235.
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}
}
