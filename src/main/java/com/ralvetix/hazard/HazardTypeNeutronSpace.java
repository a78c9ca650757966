/*
 * Turns an item's neutron hazard level into per-tick exposure for whoever holds it, and adds
 * tooltip lines showing the rate. onUpdate scales the level by stack size and holder modifiers. It
 * spreads the result as activation over a player's inventory, then adds it to the holder's neutron
 * dose through NeutronExposureSpace. onDropped does nothing, so dropped items give no exposure.
 * Both onUpdate and the tooltip stop when neutron activation is turned off.
 */
package com.ralvetix.hazard;

import com.hbm.config.BalanceConfig;
import com.hbm.config.RadiationConfig;
import com.hbm.hazard.helper.HazardHelper;
import com.hbm.hazard.modifier.HazardModifier;
import com.hbm.hazard.type.HazardKind;
import com.hbm.util.ContaminationUtil;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class HazardTypeNeutronSpace implements HazardKind {

	@Override
	public void onUpdate(LivingEntity holder, float hazardLevel, ItemStack stack) {
		if (!NeutronExposureSpace.enabled()) return;
		// Stack size multiplies the level, so level 0.5 on a stack of 4 gives 2.
		float rad = (float) hazardLevel * stack.getCount();
		// Zero and negative totals leave without doing anything, so a stack with count 0 causes no
		// activation and no dose.
		if (rad <= 0) return;

		// Divides by 20 to get a per-tick share, so 2 becomes 0.1 for each call.
		rad /= 20.0F;
		rad *= (float) ContaminationUtil.calculateRadiationMod(holder);

		if (HazardHelper.isHoldingReacher(holder)) {
			if (BalanceConfig.enable528) {
				rad /= 49.0F;
			} else {
				// Damps the dose with a curve that keeps 0 at 0: for rad 2, sqrt(2 + 1/16) - 1/4
				// is about 1.186. The other branch divides by 49 instead.
				rad = (float) Math.sqrt(rad + 1.0F / ((rad + 2.0F) * (rad + 2.0F))) - 1.0F / (rad + 2.0F);
			}
		}

		rad *= (float) RadiationConfig.hazardRate;

		if (holder instanceof Player player) {
			// Every slot of the player's inventory is activated by the same amount, the held stack
			// included, before the holder's own dose is added.
			NeutronExposureSpace.applyInventory(player, rad);
		}
		NeutronExposureSpace.contaminate(holder, ContaminationUtil.ContaminationType.CREATIVE, rad);
	}

	@Override
	public void onDropped(ItemEntity entity, float hazardLevel) {
		// No effect
	}

	@Override
	public void appendTooltip(Player player, List<Component> tooltip, float hazardLevel, ItemStack stack, List<HazardModifier> mods) {
		float neutronLevel = (float) HazardModifier.evalAllModifiers(stack, player, hazardLevel, mods);
		// Hides the tooltip when the modified level is below 1.0E-5 or the feature is off.
		if (neutronLevel < 1.0E-5 || !NeutronExposureSpace.enabled()) return;

		tooltip.add(Component.literal("[").append(Component.translatable("trait.neutron")).append("]").withStyle(ChatFormatting.BLUE));
		// Floors to three decimals: 0.12345 shows as 0.123.
		tooltip.add(Component.translatable("desc.ralvetix.neutron.rate",
				Math.floor(neutronLevel * 1000) / 1000.0)
				.withStyle(ChatFormatting.LIGHT_PURPLE));

		// The stack total appears only for counts above 1, and it is floored after multiplying, so
		// 0.12345 times 3 shows as 0.37.
		if (stack.getCount() > 1) {
			tooltip.add(Component.translatable("desc.ralvetix.neutron.stack_rate",
					Math.floor(neutronLevel * 1000 * stack.getCount()) / 1000.0)
					.withStyle(ChatFormatting.LIGHT_PURPLE));
		}
	}
}
