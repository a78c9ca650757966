// Stand-in for the HBM Nuclear Tech base mod (medicine consumables), written for this project; not that program's code.
package com.hbm.items.food;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Consumables;
public final class ConsumableTreatments {
    public static final FoodProperties MEDICINE_FOOD = new FoodProperties.Builder().nutrition(0).saturationModifier(0).alwaysEdible().build();
    public static final Consumable MEDICINE_CONSUMABLE = Consumables.DEFAULT_DRINK;
}
