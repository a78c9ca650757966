package com.ralvetix.handler.atmosphere;

import com.hbm.api.environment.Environment;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.hbm.items.ModItems;
import com.hbm.items.machine.FluidContainerInfiniteItem;
import com.ralvetix.items.ModDataComponentsSpace;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Ties the infinite water containers to the water table: a sample that does not match the
 * container's fluid is recorded in {@code ModDataComponentsSpace.INCOMPATIBLE_TABLE}
 * ({@link Fluids#EMPTY} when there is no groundwater); while it is set the container does not
 * operate and its tooltip names the required fluid.
 */
final class WaterTableCondition implements FluidContainerInfiniteItem.Condition {

	private static boolean requiresTable(FluidContainerInfiniteItem item) {
		// Only these two containers are sampled; sample leaves every other item's marker
		// unchanged.
		return item == ModItems.INF_WATER.get() || item == ModItems.INF_WATER_MK2.get();
	}

	@Override
	public boolean operates(FluidContainerInfiniteItem item, ItemStack stack) {
		// The marker's presence alone stops the container, whatever fluid it records.
		return !stack.has(ModDataComponentsSpace.INCOMPATIBLE_TABLE.get());
	}

	@Override
	public void sample(FluidContainerInfiniteItem item, ItemStack stack, ServerLevel level) {
		if(!requiresTable(item)) return;
		Fluid table = Environment.groundwater(level);
		// Fluids are compared by identity, and a match removes any earlier marker.
		if(table == item.fluid()) {
			// The table matches again: clear the marker.
			if(stack.has(ModDataComponentsSpace.INCOMPATIBLE_TABLE.get())) stack.remove(ModDataComponentsSpace.INCOMPATIBLE_TABLE.get());
			return;
		}
		// No groundwater is recorded as EMPTY.
		Fluid shown = table != null ? table : Fluids.EMPTY;
		// The stack is written only when the recorded fluid actually changes.
		if(stack.get(ModDataComponentsSpace.INCOMPATIBLE_TABLE.get()) != shown) {
			stack.set(ModDataComponentsSpace.INCOMPATIBLE_TABLE.get(), shown);
		}
	}

	@Override
	public void describe(FluidContainerInfiniteItem item, ItemStack stack, Consumer<Component> adder) {
		Fluid current = stack.get(ModDataComponentsSpace.INCOMPATIBLE_TABLE.get());
		if(current == null) return;

		// EMPTY marks a level with no groundwater, which gets the dry and release lines instead of
		// the incompatible and current lines.
		boolean dry = current == Fluids.EMPTY;
		adder.accept(Component.translatable(dry ? "desc.ralvetix.infiniteFluid.dry" : "desc.ralvetix.infiniteFluid.incompatible"));
		adder.accept(Component.translatable("desc.ralvetix.infiniteFluid.requires", NTMFluidProperties.getDisplayName(item.fluid())));
		adder.accept(dry
				? Component.translatable("desc.ralvetix.infiniteFluid.release")
				: Component.translatable("desc.ralvetix.infiniteFluid.current", NTMFluidProperties.getDisplayName(current)));
	}
}
