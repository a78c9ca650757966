/*
 * Registers food, drink and related items through RalveTix.REG, and the static block then places
 * them into the CONSUMABLES tab. Plain foods get their values from two helpers: foodOf builds
 * FoodProperties from nutrition and saturation, and food wraps that in new Item.Properties. The
 * three drinks share one pattern: a DrinkEnergyItem whose callback acts on the drinking player,
 * the default drink consumable component, and a craft remainder that is the empty container. One
 * anchor is an item from another class, ralvetix:butter from ConsumableItemsSpace.
 */
package com.ralvetix.items;

import com.hbm.extprop.LivingHazards;
import com.hbm.items.CreativeContents;
import com.hbm.items.ModItems;
import com.hbm.items.food.ConsumableTreatments;
import com.hbm.items.food.DrinkEnergyItem;
import com.hbm.items.food.FlaskItem;
import com.hbm.items.special.CustomLoreItem;
import com.hbm.items.tool.SwordAbilityItem;
import com.hbm.items.tool.ToolTier;
import com.hbm.registration.ItemFamily;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.items.food.AnimanItem;
import com.ralvetix.items.food.FlaskSpaceItem;
import com.ralvetix.items.weapon.BSword;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;

/**
 * Space food/drink items.
 */
public final class FoodItemsSpace {

    /**
     * food(5, 5.0f) gives nutrition 5 and saturation modifier 5.0.
     */
    public static final Reg.Handle<Item> CHOCOLATE_MINT_BILLET =
            RalveTix.REG.item("chocolate_mint_billet", Item::new, () -> food(5, 5.0f));

    /**
     * Takes its food and consumable components from the ConsumableTreatments medicine constants
     * instead of foodOf.
     */
    public static final Reg.Handle<AnimanItem> ANIMAN =
            RalveTix.REG.item("animan", AnimanItem::new, () -> new Item.Properties()
                    .food(ConsumableTreatments.MEDICINE_FOOD, ConsumableTreatments.MEDICINE_CONSUMABLE));

    /**
     * Nutrition 8, saturation 1.0; eating applies Regeneration for 400 ticks (20 seconds at 20
     * ticks per second) at amplifier 2, i.e. level III, with probability 1.0.
     */
    public static final Reg.Handle<Item> S_CREAM =
            RalveTix.REG.item("s_cream", Item::new, () -> new Item.Properties()
                    .food(foodOf(8, 1.0f),
                            Consumables.defaultFood().onConsume(
                                            new ApplyStatusEffectsConsumeEffect(
                                                    new MobEffectInstance(MobEffects.REGENERATION, 400, 2), 1.0f))
                                    .build()));

    /**
     * Nutrition 10 and saturation 1.0, with no consume effect, unlike S_CREAM.
     */
    public static final Reg.Handle<Item> MIN_CREAM =
            RalveTix.REG.item("min_cream", Item::new, () -> food(10, 1.0f));

    public static final Reg.Handle<Item> FLOUR =
            RalveTix.REG.item("flour", Item::new, Item.Properties::new);

    /**
     * A CustomLoreItem with UNCOMMON rarity; POWDER_COFFEE uses the same class with default
     * properties.
     */
    public static final Reg.Handle<CustomLoreItem> COIN_AIRLINER =
            RalveTix.REG.item("coin_airliner", CustomLoreItem::new,
                    () -> new Item.Properties().rarity(Rarity.UNCOMMON));

    public static final Reg.Handle<Item> GLASS_EMPTY =
            RalveTix.REG.item("glass_empty", Item::new, Item.Properties::new);

    public static final Reg.Handle<CustomLoreItem> POWDER_COFFEE =
            RalveTix.REG.item("powder_coffee", CustomLoreItem::new, Item.Properties::new);

    public static final Reg.Handle<Item> BEAN_ROAST =
            RalveTix.REG.item("bean_roast", Item::new, Item.Properties::new);

    public static final Reg.Handle<Item> CMUG_EMPTY =
            RalveTix.REG.item("cmug_empty", Item::new, Item.Properties::new);

    /**
     * TEACUP reads this handle through get in its properties supplier to set its craft remainder.
     */
    public static final Reg.Handle<Item> TEACUP_EMPTY =
            RalveTix.REG.item("teacup_empty", Item::new, Item.Properties::new);

    /** Heals 3 halfhearts and gives 30 seconds of Resistance when drunk. */
    public static final Reg.Handle<DrinkEnergyItem> TEACUP =
            RalveTix.REG.item("teacup", props -> new DrinkEnergyItem(props, null, false, player -> {
                player.heal(3f);
                // 600 ticks is the 30 seconds; amplifier 4 makes it Resistance V.
                player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 600, 4));
            }), () -> new Item.Properties()
                    .component(DataComponents.CONSUMABLE, Consumables.DEFAULT_DRINK)
                    .craftRemainder(TEACUP_EMPTY.get()));

    /** Heals 9 halfhearts and lowers digamma by 0.3 when consumed. */
    public static final Reg.Handle<DrinkEnergyItem> BOTTLE_HONEY =
            RalveTix.REG.item("bottle_honey", props -> new DrinkEnergyItem(props, null, false, player -> {
                player.heal(9f);
                // Math.max stops digamma going negative: at 0.2, 0.2 - 0.3 = -0.1 is raised to 0.
                LivingHazards.setDigamma(player, Math.max(LivingHazards.digamma(player) - 0.3, 0D));
            }), () -> new Item.Properties()
                    .component(DataComponents.CONSUMABLE, Consumables.DEFAULT_DRINK)
                    .craftRemainder(Items.GLASS_BOTTLE));

    public static final Reg.Handle<DrinkEnergyItem> GLASS_SMILK =
            RalveTix.REG.item("glass_smilk", props -> new DrinkEnergyItem(props, null, false, player -> {
                // Heals 6 health points and applies nothing else; GLASS_EMPTY is left as the craft
                // remainder.
                player.heal(6f);
            }), () -> new Item.Properties()
                    .component(DataComponents.CONSUMABLE, Consumables.DEFAULT_DRINK)
                    .craftRemainder(GLASS_EMPTY.get()));

    /**
     * FlaskSpaceItem::new serves directly as the (properties, infusion) factory, and every member
     * gets FlaskItem.CONSUMABLE as its consumable component.
     */
    public static final ItemFamily<FlaskSpaceItem.EnumInfusion, FlaskSpaceItem> FLASK_INFUSION =
            RalveTix.REG.family("flask_infusion", FlaskSpaceItem.EnumInfusion.class, FlaskSpaceItem::new,
                            () -> new Item.Properties().component(DataComponents.CONSUMABLE, FlaskItem.CONSUMABLE))
                    .joins(ModItems.FLASK_INFUSION);

    /**
     * Properties come from SwordAbilityItem.swordProperties with the vanilla wood tier and the
     * wooden tool materials tag.
     */
    public static final Reg.Handle<BSword> BUTTER_SWORD =
            RalveTix.REG.item("butter_sword", BSword::new,
                    () -> SwordAbilityItem.swordProperties(ToolTier.VANILLA_WOOD, 4.0F, 0.0,
                            ItemTags.WOODEN_TOOL_MATERIALS));

    static {
        // The only item placed with insertBefore, so it sits ahead of its anchor rather than after
        // it.
        CreativeContents.insertBefore(CreativeContents.Tab.CONSUMABLES,
                RegistryUtil.id("bobmazon"), () -> new ItemStack(CHOCOLATE_MINT_BILLET.get()));
        after("gun_kit_2", ANIMAN);
        // The colon makes after parse this as a full id; the anchor item is registered in
        // ConsumableItemsSpace.
        after("ralvetix:butter", S_CREAM, MIN_CREAM);
        after("chocolate", FLOUR);
        after("coin_ufo", COIN_AIRLINER);
        // Only the NITAN flask is added to the tab here.
        after("flask_infusion_shield", FLASK_INFUSION.handle(FlaskSpaceItem.EnumInfusion.NITAN));
        // All eight items share the bdcl anchor.
        after("bdcl", GLASS_SMILK, GLASS_EMPTY, POWDER_COFFEE, BEAN_ROAST, CMUG_EMPTY, TEACUP_EMPTY, TEACUP, BOTTLE_HONEY);
    }

    /**
     * Private constructor: static registrations only.
     */
    private FoodItemsSpace() {}

    /**
     * Builds FoodProperties from just nutrition and saturation modifier, with no other settings.
     */
    private static FoodProperties foodOf(int nutrition, float saturation) {
        return new FoodProperties.Builder()
                .nutrition(nutrition)
                .saturationModifier(saturation)
                .build();
    }

    /**
     * Returns new Properties on each call, so each item supplier gets its own instance.
     */
    private static Item.Properties food(int nutrition, float saturation) {
        return new Item.Properties().food(foodOf(nutrition, saturation));
    }

    /** Accepts either a full id (such as {@code "ralvetix:butter"}) or a bare
     *  path that is resolved through {@code RegistryUtil.id}. */
    @SafeVarargs
    private static void after(String anchor, Reg.Handle<? extends Item>... items) {
        // "ralvetix:butter" contains ':' and goes to Identifier.parse, while "chocolate" goes to
        // RegistryUtil.id; the id is resolved once and shared by every supplier in the loop.
        Identifier id = anchor.contains(":") ? Identifier.parse(anchor) : RegistryUtil.id(anchor);
        for (var it : items) {
            CreativeContents.insertAfter(CreativeContents.Tab.CONSUMABLES,
                    id, () -> new ItemStack(it.get()));
        }
    }
}
