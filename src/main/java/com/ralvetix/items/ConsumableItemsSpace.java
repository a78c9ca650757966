package com.ralvetix.items;

import com.hbm.items.CreativeContents;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Small consumable items that don't fit anywhere else.
 */
public final class ConsumableItemsSpace {

    public static final Reg.Handle<Item> BUTTER =
            RalveTix.REG.item("butter", Item::new, Item.Properties::new);

    static {
        // FoodItemsSpace anchors its creams on ralvetix:butter, so this item's id is one of its
        // anchors.
        CreativeContents.insertAfter(CreativeContents.Tab.CONSUMABLES,
                RegistryUtil.id("pancake"), () -> new ItemStack(BUTTER.get()));
    }

    private ConsumableItemsSpace() {}
}
