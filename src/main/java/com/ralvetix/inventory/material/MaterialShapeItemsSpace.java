package com.ralvetix.inventory.material;

import com.hbm.inventory.material.Material;
import com.hbm.inventory.material.MaterialRegistry;
import com.hbm.inventory.material.MaterialShape;
import com.hbm.inventory.material.Materials;
import com.hbm.items.CreativeContents;
import com.hbm.items.MaterialShapeRoster;
import com.hbm.items.special.Autogen;
import com.hbm.items.special.MaterialShapeItem;
import com.hbm.registration.RegistryHandle;
import com.hbm.util.RegistryUtil;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.ItemLike;

public final class MaterialShapeItemsSpace {

    /**
     * Never instantiated; only the static initializer does any work.
     */
    private MaterialShapeItemsSpace() {}

    /**
     * Uses default item properties, built fresh each time the supplier is called.
     */
    private static void named(final String anchor, final MaterialShape shape, final Material mat) {
        named(anchor, shape, mat, (Supplier<Item.Properties>) Item.Properties::new);
    }

    /**
     * Each call of the supplier builds new properties carrying the given rarity.
     */
    private static void named(final String anchor, final MaterialShape shape, final Material mat, final Rarity rarity) {
        named(anchor, shape, mat, (Supplier<Item.Properties>) () -> new Item.Properties().rarity(rarity));
    }

    private static void named(final String anchor,
                              final MaterialShape shape,
                              final Material mat,
                              final Supplier<Item.Properties> props) {
        // The handle is captured so the tab entry can resolve the item later.
        final RegistryHandle<MaterialShapeItem> handle =
                MaterialShapeRoster.registerNamed("ralvetix", shape, mat, props);
        // The anchor string becomes an id through `RegistryUtil.id`, and `handle.get()` is
        // deferred inside the stack supplier until the tab builds its stack.
        CreativeContents.insertAfter(CreativeContents.Tab.PARTS,
                RegistryUtil.id(anchor), () -> new ItemStack((ItemLike) handle.get()));
    }

    static {
        // Ingots and billets
        named("ingot_titanium",   MaterialShape.INGOT,      MatsSpace.MAT_NICKEL);

        // Different shapes can share one anchor: this billet and the zinc ingot below both follow
        // ingot_red_copper.
        named("ingot_red_copper", MaterialShape.BILLET,     Materials.MINGRADE);
        named("ingot_red_copper", MaterialShape.INGOT,      MatsSpace.MAT_ZINC);

        named("ingot_tungsten",   MaterialShape.INGOT,      MatsSpace.MAT_GALLIUM);

        // These two pairs pass `Rarity.RARE` through the rarity overload; the gallium ingot above
        // keeps default properties.
        named("ingot_tungsten",   MaterialShape.INGOT,      MatsSpace.MAT_GAAS,    Rarity.RARE);
        named("ingot_tungsten",   MaterialShape.INGOT,      MatsSpace.MAT_IRIDIUM, Rarity.RARE);

        named("ingot_steel",      MaterialShape.INGOT,      MatsSpace.MAT_STAINLESS);

        named("ingot_mud",          MaterialShape.INGOT,    MatsSpace.MAT_RICH_MAGMA);

        named("ingot_australium", MaterialShape.INGOT,      MatsSpace.MAT_TASMANITE, Rarity.UNCOMMON);
        named("ingot_australium", MaterialShape.INGOT,      MatsSpace.MAT_AYERITE,   Rarity.UNCOMMON);

        named("ingot_osmiridium",   MaterialShape.INGOT,    MatsSpace.MAT_HAFNIUM);

        named("billet_gh336",     MaterialShape.BILLET,     MatsSpace.MAT_GAAS);

        // ----- Dusts -----

        named("powder_titanium",  MaterialShape.DUST,       MatsSpace.MAT_NICKEL);

        named("powder_copper",    MaterialShape.DUST,       MatsSpace.MAT_ZINC);

        // One material can get two shapes after the same anchor, here tiny dust and dust of
        // gallium.
        named("powder_copper",    MaterialShape.TINY_DUST,  MatsSpace.MAT_GALLIUM);
        named("powder_copper",    MaterialShape.DUST,       MatsSpace.MAT_GALLIUM);

        named("powder_bakelite",  MaterialShape.DUST,       Materials.RUBBER);
        named("powder_bakelite",  MaterialShape.DUST,       Materials.PVC);

        // ----- Nuggets -----

        named("nugget_zirconium", MaterialShape.NUGGET,     MatsSpace.MAT_NICKEL);
        named("nugget_zirconium", MaterialShape.NUGGET,     MatsSpace.MAT_GAAS);
        named("nugget_zirconium", MaterialShape.NUGGET,     MatsSpace.MAT_ZINC);
        named("nugget_zirconium", MaterialShape.NUGGET,     MatsSpace.MAT_GALLIUM);

        named("nugget_osmiridium",    MaterialShape.NUGGET, MatsSpace.MAT_HAFNIUM);
        named("nugget_osmiridium",    MaterialShape.NUGGET, Materials.LANTHANUM);

        // ----- Plates -----
        named("plate_titanium",        MaterialShape.PLATE,        MatsSpace.MAT_NICKEL);
        named("plate_steel",           MaterialShape.PLATE,        MatsSpace.MAT_STAINLESS);

        // The remaining ralvetix items go into PARTS, each after the last NTM item of its family.
        Autogen.register("ralvetix");
        // Shapes are visited in `MaterialShape.ALL` order, and each is scanned on its own.
        for (final MaterialShape shape : MaterialShape.ALL) {
            if (shape.itemPrefix() == null) continue;   // shapes without an item form
            // The anchor is reset for every shape, so an item is never placed after an item of a
            // different shape.
            Identifier anchor = null;
            for (final Material mat : MaterialRegistry.ordered()) {
                final RegistryHandle<MaterialShapeItem> handle = Autogen.handle(shape, mat);
                if (handle == null) continue;
                // Any handle outside the ralvetix namespace becomes the anchor, so each later
                // ralvetix item in this shape goes after the most recent such item.
                if (!handle.id().getNamespace().equals("ralvetix")) {
                    // For example, with ordered materials A (other namespace), B and C (ralvetix),
                    // D (other), E (ralvetix): B and C both go after A, and E goes after D.
                    anchor = handle.id();
                    continue;
                }
                // An ralvetix item must follow at least one item from another namespace in the
                // same shape within MaterialRegistry order, otherwise class loading fails here.
                if (anchor == null) throw new IllegalStateException(handle.id()
                        + " precedes every NTM item of its family");
                // The stack is built lazily, so `handle.get()` runs only when the tab is filled.
                CreativeContents.insertAfter(CreativeContents.Tab.PARTS, anchor,
                        () -> new ItemStack((ItemLike) handle.get()));
            }
        }
    }
}
