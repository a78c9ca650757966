/*
 * Registers plain raw-material items and lists them in the PARTS creative tab. The tab entries are
 * chained: each item goes directly after the one before it, starting after "raw_lithium".
 */
package com.ralvetix.items;

import com.hbm.items.CreativeContents;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class RawItemsSpace {
    public static final Reg.Handle<Item> NICKEL = raw("nickel", "nickel_pure", "Nickel");
    public static final Reg.Handle<Item> ZINC = raw("zinc", "zinc", "Zinc");
    public static final Reg.Handle<Item> AUSTRALIUM = raw("australium", "australium", "Australium");
    public static final Reg.Handle<Item> NIOBIUM = raw("niobium", "niobium", "Niobium");
    public static final Reg.Handle<Item> LANTHANIUM = raw("lanthanium", "lanthanum", "Lanthanium");

    static {
        var lastEntry = RegistryUtil.id("raw_lithium");
        for (var entry : List.of(NICKEL, ZINC, AUSTRALIUM, NIOBIUM, LANTHANIUM)) {
            CreativeContents.insertAfter(CreativeContents.Tab.PARTS, lastEntry, () -> new ItemStack(entry.get()));
            // Moving the anchor to the id just inserted puts the next item after it. This keeps
            // NICKEL, ZINC, AUSTRALIUM, NIOBIUM and LANTHANIUM in the order declared.
            lastEntry = entry.id();
        }
    }

    private RawItemsSpace() {}

    /**
     * Only name reaches the registry: "nickel" becomes "raw_nickel". The result is a plain Item
     * with default properties.
     */
    private static Reg.Handle<Item> raw(String name, String oreDict, String translation) {
        return RalveTix.REG.item("raw_" + name, Item::new, Item.Properties::new);
    }
}
