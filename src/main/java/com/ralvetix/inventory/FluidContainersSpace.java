package com.ralvetix.inventory;

import com.hbm.capability.FluidContainerRows;
import com.hbm.config.BalanceConfig;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.items.ModItems;
import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.blocks.ore.CelestialOre;
import com.ralvetix.dim.SolarSystem;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.items.FoodItemsSpace;

import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluid;

import org.jspecify.annotations.Nullable;

/** Extends {@code com.hbm.capability.FluidContainerRows} with the addon's oil, gas and shale deposits, food containers and dry ice. */
public final class FluidContainersSpace {
	static {
		// Oil deposits on every body.
		for (SolarSystem.Body body : CelestialOre.OIL.bodies()) {
			// Each lambda captures its own body, and the block is looked up only when the supplier
			// is called.
			row(() -> CelestialOre.OIL.block(body), null, () -> NTMFluids.OIL, () -> 250);
		}

		// Natural gas: the host block and the deposit on every body.
		row(CelestialOre.GAS::host, null, () -> NTMFluids.GAS, () -> 100);
		for (SolarSystem.Body body : CelestialOre.GAS.bodies()) {
			row(() -> CelestialOre.GAS.block(body), null, () -> NTMFluids.GAS, () -> 100);
		}

		// Shale: gas, 50 with BalanceConfig.enable528 and 250 otherwise.
		IntSupplier shale = () -> BalanceConfig.enable528 ? 50 : 250;
		row(CelestialOre.SHALE::host, null, () -> NTMFluids.GAS, shale);
		for (SolarSystem.Body body : CelestialOre.SHALE.bodies()) {
			row(() -> CelestialOre.SHALE.block(body), null, () -> NTMFluids.GAS, shale);
		}

		// Food containers, each emptying to its empty item.
		row(FoodItemsSpace.GLASS_SMILK::get, FoodItemsSpace.GLASS_EMPTY::get, FluidsSpace::smilk, () -> 100);
		row(ModItems.COFFEE::get, FoodItemsSpace.CMUG_EMPTY::get, FluidsSpace::coffee, () -> 100);
		row(FoodItemsSpace.TEACUP::get, FoodItemsSpace.TEACUP_EMPTY::get, FluidsSpace::tea, () -> 100);
		// A honey bottle empties to a vanilla glass bottle.
		row(FoodItemsSpace.BOTTLE_HONEY::get, () -> Items.GLASS_BOTTLE, FluidsSpace::honey, () -> 100);

		// Carbon dioxide from dry ice, which leaves nothing behind.
		row(ModBlocksSpace.DRY_ICE::get, null, () -> NTMFluids.CARBONDIOXIDE, () -> 1000);
	}

	/**
	 * Holder only; the rows are registered when the class is loaded.
	 */
	private FluidContainersSpace() {}

	/** Registers one container row with {@code FluidContainerRows}; a null empty item leaves nothing behind. */
	private static void row(Supplier<? extends ItemLike> full, @Nullable Supplier<? extends ItemLike> empty,
			Supplier<Fluid> fluid, IntSupplier amount) {
		FluidContainerRows.addon(new FluidContainerRows.Row(full, null, empty, fluid, amount));
	}
}
