/*
 * Applies one-time changes to base-mod content: food values and a coffee use remainder, a mold
 * addon, a special shop offer, cape entries, trinket group joins, bobblehead text and order, and
 * creative tab placement. install() runs each change once, in sequence. Several steps call get()
 * on holders from other classes, so those holders must already be initialized when it runs.
 */
package com.ralvetix;

import com.hbm.blocks.ModBlocks;
import com.hbm.blocks.generic.BobbleBlock;
import com.hbm.handler.BobmazonOffer;
import com.hbm.handler.BobmazonOffers;
import com.hbm.handler.BobmazonRequirement;
import com.hbm.items.CreativeContents;
import com.hbm.items.ModItems;
import com.hbm.items.machine.MoldItem;
import com.hbm.lib.CapeRoster;
import com.hbm.registration.Registrar;
import com.hbm.util.RegistryUtil;
import com.ralvetix.blocks.TrinketsSpace;
import com.ralvetix.blocks.bomb.BombPlacementLog;
import com.ralvetix.blocks.generic.BobbleTypeSpace;
import com.ralvetix.blocks.machine.PolymerSawmillSpace;
import com.ralvetix.blocks.machine.SpaceFurnaceSpeeds;
import com.ralvetix.explosion.AntimatterEditsSpace;
import com.ralvetix.inventory.material.MatsSpace;
import com.ralvetix.items.FoodItemsSpace;
import com.ralvetix.items.PartsItemsSpace;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.component.UseRemainder;
import net.minecraft.world.level.ItemLike;

/**
 * One-shot adjustments to base-mod content. RalveTix.register calls this near the end, after the
 * holders it references have been loaded.
 */
final class BaseEditsSpace {
	private BaseEditsSpace() {}

	static void install() {
		SpaceFurnaceSpeeds.install();
		PolymerSawmillSpace.install();

		// Each food call replaces the FOOD default component; for example, BIO_WAFER ends up with
		// nutrition 4 and saturation modifier 0.6.
		food(ModItems.BIO_WAFER, new FoodProperties.Builder().nutrition(4).saturationModifier(0.6F));
		food(ModItems.FOODITEM, new FoodProperties.Builder().nutrition(2).saturationModifier(0.6F));
		food(ModItems.PUDDING, new FoodProperties.Builder().nutrition(6).saturationModifier(0.6F));
		// PANCAKE also gets alwaysEdible, so under vanilla FoodProperties rules it can be eaten on
		// a full hunger bar.
		food(ModItems.PANCAKE, new FoodProperties.Builder().nutrition(20).saturationModifier(1).alwaysEdible());
		// When coffee is consumed, the use remainder leaves an empty mug stack; CMUG_EMPTY is
		// resolved inside the lambda, when the modifier is applied.
		Registrar.modifyDefaultComponents(ModItems.COFFEE, components -> components.set(DataComponents.USE_REMAINDER, new UseRemainder(new ItemStackTemplate(FoodItemsSpace.CMUG_EMPTY.get()))));
		CreativeContents.remove(CreativeContents.Tab.CONSUMABLES, RegistryUtil.id("bottled_cloud"));
		AntimatterEditsSpace.install();

		MoldItem.MoldMulti.named("blade").addon(MatsSpace.MAT_STAINLESS, PartsItemsSpace.BLADE_SYNGAS.id());
		// The offer applies to stacks of the crucible item; the supplier builds a new offer and
		// ItemStack on every call, so callers never share a stack instance.
		BobmazonOffers.addonSpecial(stack -> stack.is(ModItems.CRUCIBLE.get()), () -> new BobmazonOffer(new ItemStack(ModItems.PELLET_CHARGED.get()), BobmazonRequirement.BLAST_FURNACE, 16));

		// Cape textures resolve under this mod's namespace at models/capes/..., keyed by player
		// UUID.
		CapeRoster.addon(
			UUID.fromString("00000000-0000-4000-8000-000000000001"),
			Identifier.fromNamespaceAndPath(RalveTix.MOD_ID, "models/capes/capealpha")
		);
		CapeRoster.addon(
			UUID.fromString("00000000-0000-4000-8000-000000000002"),
			Identifier.fromNamespaceAndPath(RalveTix.MOD_ID, "models/capes/capebeta")
		);

		BombPlacementLog.install();

		TrinketsSpace.PLUSHIES.joins(ModBlocks.PLUSHIES);
		TrinketsSpace.BOBBLEHEADS.joins(ModBlocks.BOBBLEHEADS);

		BobbleBlock.addonContribution(BobbleBlock.BobbleType.PEEP, "Coilgun, Leadburster, Congo Lake models, and the 737");
		BobbleBlock.addonContribution(BobbleBlock.BobbleType.MELLOW, "Celestial mechanics, rocketry,$atmospheric chemistry, orbital stations,$Dyson swarms");
		BobbleBlock.TYPES.moveAfter(BobbleTypeSpace.JAMESH_2, BobbleBlock.BobbleType.PEEP);
		// Removing PEEP and then reinserting it moves its creative-tab entry to just before the
		// microwave bobblehead.
		CreativeContents.remove(CreativeContents.Tab.BLOCKS, RegistryUtil.id("bobblehead_peep"));
		CreativeContents.insertBefore(CreativeContents.Tab.BLOCKS, RegistryUtil.id("bobblehead_microwave"), BobbleBlock.BobbleType.PEEP::stack);
		// Both entries are removed first. The diamond ore goes back after slaked sellafield, then
		// bedrock after the diamond ore, so the second insert depends on the first having restored
		// its anchor.
		CreativeContents.remove(CreativeContents.Tab.BLOCKS, RegistryUtil.id("sellafield_bedrock"));
		CreativeContents.remove(CreativeContents.Tab.BLOCKS, RegistryUtil.id("ore_sellafield_diamond"));
		CreativeContents.insertAfter(CreativeContents.Tab.BLOCKS, RegistryUtil.id("sellafield_slaked"), () -> new ItemStack(ModBlocks.ORE_SELLAFIELD_DIAMOND.get()));
		CreativeContents.insertAfter(CreativeContents.Tab.BLOCKS, RegistryUtil.id("ore_sellafield_diamond"), () -> new ItemStack(ModBlocks.SELLAFIELD_BEDROCK.get()));
	}

	private static void food(ItemLike item, FoodProperties.Builder food) {
		// build() runs inside the lambda, so each application builds FoodProperties from the
		// captured builder.
		Registrar.modifyDefaultComponents(item, components -> components.set(DataComponents.FOOD, food.build()));
	}
}
