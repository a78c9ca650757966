/*
 * Registers two single-stack items for the angel mob, a battery core and a spawner, then places
 * them into creative tabs from the static block. Java runs that block after the field
 * initializers, so both handles already exist; the stack suppliers passed to CreativeContents only
 * call get() later, when the tabs are filled.
 */
package com.ralvetix.items;

import com.hbm.items.CreativeContents;
import com.hbm.items.machine.BatteryItem;
import com.hbm.items.special.ChopperItem;
import com.hbm.registration.ItemSubtype;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.entity.MobsSpace;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class MobItemsSpace {
    public static final Reg.Handle<BatteryItem> CORE_ANGEL = RalveTix.REG
            .item("core_angel", props -> new BatteryItem(props, 16_000_000L, 16_000_000L, 800_000L),
                    () -> new Item.Properties().stacksTo(1))
            .subtypes(ItemSubtype.BATTERY_CHARGE);

    /**
     * The entity type is wrapped in a lambda so that MobsSpace.BF_ANGEL is looked up when the
     * spawner needs it, not when the item object is built. The trailing m -> {} passes a callback
     * that does nothing.
     */
    public static final Reg.Handle<ChopperItem> SPAWN_ANGEL = RalveTix.REG.item("spawn_angel",
            props -> new ChopperItem(props, () -> MobsSpace.BF_ANGEL.get(), 25, m -> {}),
            () -> new Item.Properties().stacksTo(1));

    static {
        // Two stacks of the same battery item are added, one made by empty() and one by full().
        // Both are anchored to "cube_power" in the CONTROL tab.
        CreativeContents.insertAfter(CreativeContents.Tab.CONTROL, RegistryUtil.id("cube_power"),
                () -> CORE_ANGEL.get().empty());
        CreativeContents.insertAfter(CreativeContents.Tab.CONTROL, RegistryUtil.id("cube_power"),
                () -> CORE_ANGEL.get().full());

        CreativeContents.insertAfter(CreativeContents.Tab.CONSUMABLES, RegistryUtil.id("spawn_duck"),
                () -> new ItemStack(SPAWN_ANGEL.get()));
    }

    private MobItemsSpace() {}
}
