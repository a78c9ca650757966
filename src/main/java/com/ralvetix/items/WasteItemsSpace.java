package com.ralvetix.items;

import com.hbm.blockentity.machine.StorageDrumBlockEntity;
import com.hbm.inventory.recipes.SILEXRecipes;
import com.hbm.items.CreativeContents;
import com.hbm.items.ModItems;
import com.hbm.items.special.WasteLongItem;
import com.hbm.items.special.WasteShortItem;
import com.hbm.registration.ItemFamily;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;

import java.util.List;

import net.minecraft.world.item.Item;

/**
 * Extra short-lived nuclear waste types, joined to HBM's short waste families,
 * with storage drum decay and SILEX tiny-waste recipes for each.
 */
public final class WasteItemsSpace {

    /** The waste types this file adds. */
    public enum WasteClassSpace implements WasteShortItem.Kind {
        /**
         * The second value is the meta that drumYield turns into an HBM waste class index.
         */
        AMERICIUM241("Americium-241", 7),
        BERKELIUM247("Berkelium-247", 9),
        CURIUM244("Curium-244", 10),
        CURIUM245("Curium-245", 11);

        private final String label;
        private final int meta;

        WasteClassSpace(String label, int meta) {
            this.label = label;
            this.meta = meta;
        }

        @Override
        public String label() {
            return label;
        }

        /**
         * The HBM waste class whose fluid amounts a storage drum uses when this
         * type decays.
         */
        public WasteShortItem.WasteClass drumYield() {
            // The remainder keeps the index below the length of WasteShortItem's list. For example,
            // a meta of 10 against eight entries would pick index 2. It always stays in range of
            // WasteShortItem.WasteClass.
            return WasteShortItem.WasteClass.VALUES[meta % WasteShortItem.WasteClass.VALUES.length];
        }
    }

    /**
     * These fields are set before the static block below runs, because static initializers run in
     * textual order.
     */
    public static final ItemFamily<WasteClassSpace, WasteShortItem> NUCLEAR_WASTE_SHORT = waste(
            "nuclear_waste_short", ModItems.NUCLEAR_WASTE_SHORT);
    public static final ItemFamily<WasteClassSpace, WasteShortItem> NUCLEAR_WASTE_SHORT_TINY = waste(
            "nuclear_waste_short_tiny", ModItems.NUCLEAR_WASTE_SHORT_TINY);
    public static final ItemFamily<WasteClassSpace, WasteShortItem> NUCLEAR_WASTE_SHORT_DEPLETED = waste(
            "nuclear_waste_short_depleted", ModItems.NUCLEAR_WASTE_SHORT_DEPLETED);
    public static final ItemFamily<WasteClassSpace, WasteShortItem> NUCLEAR_WASTE_SHORT_DEPLETED_TINY = waste(
            "nuclear_waste_short_depleted_tiny", ModItems.NUCLEAR_WASTE_SHORT_DEPLETED_TINY);

    /**
     * Creative tab placement follows this order.
     */
    public static final List<ItemFamily<WasteClassSpace, WasteShortItem>> WASTE_SHORT = List.of(
            NUCLEAR_WASTE_SHORT, NUCLEAR_WASTE_SHORT_TINY,
            NUCLEAR_WASTE_SHORT_DEPLETED, NUCLEAR_WASTE_SHORT_DEPLETED_TINY);

    static {
        for (ItemFamily<WasteClassSpace, WasteShortItem> family : WASTE_SHORT) {
            // Strips the type suffix to get the family prefix. For example, a path of
            // nuclear_waste_short_tiny_americium241 gives nuclear_waste_short_tiny, and the
            // anchors become nuclear_waste_short_tiny_americium242 and
            // nuclear_waste_short_tiny_schrabidium.
            String base = family.handle(WasteClassSpace.AMERICIUM241).id().getPath().replace("_americium241", "");
            after(base + "_americium242", family, WasteClassSpace.AMERICIUM241);
            after(base + "_schrabidium", family,
                    WasteClassSpace.BERKELIUM247, WasteClassSpace.CURIUM244, WasteClassSpace.CURIUM245);
        }

        for (WasteClassSpace type : WasteClassSpace.values()) {
            WasteShortItem.WasteClass yield = type.drumYield();
            // Each type gets two decay entries: full waste to depleted, and tiny waste to depleted
            // tiny with a tenth of the full item's liquid and gas. The suppliers defer the item
            // lookup until the drum uses them.
            StorageDrumBlockEntity.registerDecay(new StorageDrumBlockEntity.DecayExtension[]{
                    new StorageDrumBlockEntity.DecayExtension(
                            () -> NUCLEAR_WASTE_SHORT.get(type),
                            () -> NUCLEAR_WASTE_SHORT_DEPLETED.stack(type),
                            1, yield.liquid, yield.gas),
                    new StorageDrumBlockEntity.DecayExtension(
                            () -> NUCLEAR_WASTE_SHORT_TINY.get(type),
                            () -> NUCLEAR_WASTE_SHORT_DEPLETED_TINY.stack(type),
                            10, yield.liquid / 10, yield.gas / 10)});
            // Recipes from each tiny item to its full-size item, for both fresh and depleted
            // waste.
            SILEXRecipes.addonTinyWaste(new SILEXRecipes.TinyWaste[]{
                    new SILEXRecipes.TinyWaste(
                            () -> NUCLEAR_WASTE_SHORT_TINY.get(type),
                            () -> NUCLEAR_WASTE_SHORT.get(type)),
                    new SILEXRecipes.TinyWaste(
                            () -> NUCLEAR_WASTE_SHORT_DEPLETED_TINY.get(type),
                            () -> NUCLEAR_WASTE_SHORT_DEPLETED.get(type))});
        }
    }

    /**
     * Registers a family of this file's waste types, joined to the given HBM
     * waste family.
     */
    private static ItemFamily<WasteClassSpace, WasteShortItem> waste(String name, ItemFamily<?, ?> host) {
        // Each family holds one item per WasteClassSpace value and is joined to the matching HBM
        // family passed in as host.
        return RalveTix.REG.family(name, WasteClassSpace.class, WasteShortItem::new, Item.Properties::new)
                .joins(host);
    }

    /** Places the given types of a family in the parts tab after the anchor item. */
    private static void after(String anchor, ItemFamily<WasteClassSpace, WasteShortItem> family, WasteClassSpace... types) {
        for (WasteClassSpace type : types) {
            // The stack supplier is only evaluated when the tab is built, not during registration.
            CreativeContents.insertAfter(CreativeContents.Tab.PARTS, RegistryUtil.id(anchor), () -> family.stack(type));
        }
    }

    private WasteItemsSpace() {}
}
