/*
 * Builds the tooltip for the complex capacitor block item: three gold lines give capacity and
 * charge and discharge rates, all derived from one fixed capacity, then a details line or a
 * hold-for-details hint, then four lore lines. The inherited tooltip text from the parent item
 * comes last.
 */
package com.ralvetix.items.block;

import com.hbm.client.ModifierKeys;
import com.hbm.items.PersistentInfoBlockItem;
import com.hbm.util.NumberFormatter;
import com.hbm.util.TooltipStyle;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Block;

public final class CapacitorComplexItem extends PersistentInfoBlockItem {

	public CapacitorComplexItem(final Block block, final Properties props) {
		super(block, props);
	}

	@Override
	public void appendHoverText(final ItemStack stack,
	                            final Item.TooltipContext ctx,
	                            final TooltipDisplay display,
	                            final Consumer<Component> out,
	                            final TooltipFlag flag) {
		// Charge and discharge rates below use integer division of this 1e17 value: divided by 200
		// it gives 500,000,000,000,000, and divided by 600 it truncates to 166,666,666,666,666.
		final long cap = 100_000_000_000_000_000L;
		out.accept(Component.translatable("desc.shared.storesUpTo", NumberFormatter.formatCompact(cap)).withStyle(ChatFormatting.GOLD));
		out.accept(Component.translatable("desc.shared.chargeSpeed", NumberFormatter.formatCompact(cap / 200L)).withStyle(ChatFormatting.GOLD));
		out.accept(Component.translatable("desc.shared.dischargeSpeed", NumberFormatter.formatCompact(cap / 600L)).withStyle(ChatFormatting.GOLD));
		// The environment check comes first, so on a dedicated server the modifier-key state is
		// never read and the hint line is always shown.
		if(FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT && ModifierKeys.detailsHeld()) {
			out.accept(Component.translatable("desc.ralvetix.capacitor_complex").withStyle(ChatFormatting.YELLOW));
		} else {
			out.accept(TooltipStyle.holdDetails().copy().withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
		}
		// Keys run from lore1 to lore4 inclusive, so adding a fifth lore line needs both a new
		// translation and a higher loop bound.
		for(int i = 1; i <= 4; i++) {
			out.accept(Component.translatable("desc.ralvetix.capacitor_complex.lore" + i));
		}
		// Calling the parent last puts its persisted block info below all the lines added here.
		super.appendHoverText(stack, ctx, display, out, flag);
	}
}
