/*
 * Registers this module's extensions on core content hooks when install is called. These are
 * tooltip lines for armor and inserts, the water table condition for infinite fluid containers,
 * and extra blocks the pump accepts as ground. Ground blocks are passed as suppliers, so the block
 * lookups are left to the pump rather than done here.
 */
package com.ralvetix.handler.atmosphere;

import com.hbm.blockentity.machine.PumpBlockEntity;
import com.hbm.items.armor.ModArmorItem;
import com.hbm.items.armor.ModInsertItem;
import com.hbm.items.machine.FluidContainerInfiniteItem;
import com.hbm.util.RegistryUtil;
import com.ralvetix.blocks.FloraBlocksSpace;
import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.items.armor.ArmorUtilSpace;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Space's additions on the core content hooks: the pressure seal and corrosion protection
 * tooltip lines, the water table condition of the infinite fluid containers, and the space
 * terrain blocks counted as pump ground.
 */
final class SpaceEnvironmentHooks {

	/**
	 * The class has no instances; it is used only through the static install.
	 */
	private SpaceEnvironmentHooks() {}

	static void install() {
		// Each hook is registered under the "ralvetix" key.
		ModArmorItem.EXTRA_LINES.install("ralvetix", SpaceEnvironmentHooks::armorLines);
		ModInsertItem.EXTRA_LINES.install("ralvetix", SpaceEnvironmentHooks::insertLines);

		FluidContainerInfiniteItem.CONDITION.install("ralvetix", new WaterTableCondition());

		// Space terrain blocks the pump accepts as ground.
		PumpBlockEntity.addGround(() -> TerrainBlocksSpace.EVE_SILT.get());
		PumpBlockEntity.addGround(() -> TerrainBlocksSpace.EVE_ROCK.get());
		PumpBlockEntity.addGround(() -> TerrainBlocksSpace.IKE_REGOLITH.get());
		PumpBlockEntity.addGround(() -> ModBlocksSpace.IKE_STONE.get());
		PumpBlockEntity.addGround(() -> ModBlocksSpace.DUNA_SANDS.get());
		// This block is looked up in the block registry by its id through RegistryUtil.id, not
		// through a holder field like the others.
		PumpBlockEntity.addGround(() -> BuiltInRegistries.BLOCK.getValue(RegistryUtil.id("moon_turf")));
		PumpBlockEntity.addGround(() -> TerrainBlocksSpace.LAYTHE_SILT.get());
		PumpBlockEntity.addGround(() -> ModBlocksSpace.MOHO_REGOLITH.get());
		PumpBlockEntity.addGround(() -> ModBlocksSpace.MINMUS_SMOOTH.get());
		PumpBlockEntity.addGround(() -> TerrainBlocksSpace.VINYL_SAND.get());
		PumpBlockEntity.addGround(() -> TerrainBlocksSpace.RUBBER_SILT.get());
		PumpBlockEntity.addGround(() -> FloraBlocksSpace.RUBBER_GRASS.get());
	}

	private static void armorLines(ItemStack stack, Consumer<Component> adder) {
		// The DNS suit is checked first and gets the breathe line instead of the seal line, so an
		// item never shows both.
		if(stack.getItem() instanceof ModArmorItem armor && armor.suit() == ModArmorItem.Suit.DNS) {
			adder.accept(Component.translatable("armor.canBreathe").withStyle(ChatFormatting.BLUE));
		} else if(ArmorUtilSpace.canSeal(stack)) {
			adder.accept(Component.translatable("armor.canSeal").withStyle(ChatFormatting.BLUE));
		}
	}

	private static void insertLines(ItemStack stack, Consumer<Component> adder) {
		// Inserts get the gold line only when ArmorUtilSpace reports corrosion protection;
		// otherwise nothing is added.
		if(ArmorUtilSpace.isCorrosionProtection(stack)) {
			adder.accept(Component.translatable("desc.ralvetix.insert.corrosionProtection").withStyle(ChatFormatting.GOLD));
		}
	}
}
