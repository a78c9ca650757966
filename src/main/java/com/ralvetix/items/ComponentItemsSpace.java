/*
 * Registers space parts through RalveTix.REG: ten plain circuit items plus four enum-keyed item
 * families, two of which join shared families from ModItems. The static block runs after every
 * field initializer above it, so all handles exist when it places the items into the PARTS
 * creative tab after existing anchor ids. It also hands FuelHandler a callback that gives each
 * coke dust a burn time. Item lookups through get sit inside suppliers and that callback, so none
 * of them runs as part of the insert or addon calls themselves.
 */
package com.ralvetix.items;

import com.hbm.handler.FuelHandler;
import com.hbm.inventory.material.MaterialTagRegistry;
import com.hbm.items.CreativeContents;
import com.hbm.items.ExpensiveItem;
import com.hbm.items.ModItems;
import com.hbm.items.variant.CokeType;
import com.hbm.registration.ItemFamily;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.items.special.MineralOreSpaceItem;

import java.util.Locale;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Space components and intermediate materials — circuits, chunked ores,
 * expensive parts, coke dusts, and the mineral-clump enum family.
 */
public final class ComponentItemsSpace {

    /**
     * Each circuit id is "circuit_" plus the given suffix, so "gaas" registers circuit_gaas.
     */
    public static final Reg.Handle<Item> CIRCUIT_GAAS                  = circuit("gaas");
    public static final Reg.Handle<Item> CIRCUIT_AVIONICS              = circuit("avionics");
    public static final Reg.Handle<Item> CIRCUIT_AERO                  = circuit("aero");
    public static final Reg.Handle<Item> CIRCUIT_CAPACITOR_LANTHANIUM  = circuit("capacitor_lanthanium");
    public static final Reg.Handle<Item> CIRCUIT_PROCESST1             = circuit("processt1");
    public static final Reg.Handle<Item> CIRCUIT_PROCESST2             = circuit("processt2");
    public static final Reg.Handle<Item> CIRCUIT_PROCESST3             = circuit("processt3");
    public static final Reg.Handle<Item> CIRCUIT_GASCHIP               = circuit("gaschip");
    public static final Reg.Handle<Item> CIRCUIT_HFCHIP                = circuit("hfchip");
    public static final Reg.Handle<Item> CIRCUIT_MOLYCHIP              = circuit("molychip");

    /** Joins the shared {@code ModItems.CHUNK_ORE} family. */
    public static final ItemFamily<ChunkType, Item> CHUNK_ORE =
            RalveTix.REG.family("chunk_ore", ChunkType.class,
                    (p, e) -> new Item(p), Item.Properties::new)
                    .joins(ModItems.CHUNK_ORE);

    /** Joins the shared {@code ModItems.ITEM_EXPENSIVE} family. */
    public static final ItemFamily<ExpensiveType, ExpensiveItem> ITEM_EXPENSIVE =
            RalveTix.REG.family("item_expensive", ExpensiveType.class,
                    (p, e) -> new ExpensiveItem(p), Item.Properties::new)
                    .joins(ModItems.ITEM_EXPENSIVE);

    /**
     * Unlike CHUNK_ORE and ITEM_EXPENSIVE, this family joins no shared family; its members are
     * keyed by the CokeType constants.
     */
    public static final ItemFamily<CokeType, Item> POWDER_COKE =
            RalveTix.REG.family("powder_coke", CokeType.class,
                    (p, e) -> new Item(p), Item.Properties::new);

    /**
     * Ids come from the given function, so a constant named FOO becomes clump_foo; Locale.ROOT
     * keeps the lowercasing independent of the default locale.
     */
    public static final ItemFamily<MineralOreSpaceItem.Clump, MineralOreSpaceItem> CLUMP =
            RalveTix.REG.family(MineralOreSpaceItem.Clump.class,
                    clump -> "clump_" + clump.name().toLowerCase(Locale.ROOT),
                    (p, clump) -> new MineralOreSpaceItem(p, clump), Item.Properties::new);

    static {
        // All three circuits use the same anchor; after resolves the bare path through
        // RegistryUtil.id.
        after("circuit_bismoid", CIRCUIT_AVIONICS, CIRCUIT_AERO, CIRCUIT_GAAS);
        after("circuit_controller_quantum",
                CIRCUIT_CAPACITOR_LANTHANIUM, CIRCUIT_PROCESST1, CIRCUIT_PROCESST2,
                CIRCUIT_PROCESST3, CIRCUIT_GASCHIP, CIRCUIT_HFCHIP, CIRCUIT_MOLYCHIP);
        // handle picks one family member by its enum constant; PENTLANDITE is the only ChunkType.
        after("chunk_ore_cryolite", CHUNK_ORE.handle(ChunkType.PENTLANDITE));
        after("item_expensive_degenerate_matter",
                ITEM_EXPENSIVE.handle(ExpensiveType.STAINLESS_BEAM),
                ITEM_EXPENSIVE.handle(ExpensiveType.AVIONICS),
                ITEM_EXPENSIVE.handle(ExpensiveType.ASTRO));
        after("coke_petroleum",
                POWDER_COKE.handle(CokeType.COAL),
                POWDER_COKE.handle(CokeType.LIGNITE),
                POWDER_COKE.handle(CokeType.PETROLEUM));

        // The anchor is the full id ralvetix:mineral_dust, not a path resolved through
        // RegistryUtil.id.
        for (MineralOreSpaceItem.Clump clump : MineralOreSpaceItem.Clump.values()) {
            // One entry per Clump constant, all anchored on the same id.
            CreativeContents.insertAfter(CreativeContents.Tab.PARTS,
                    Identifier.fromNamespaceAndPath("ralvetix", "mineral_dust"),
                    () -> new ItemStack(CLUMP.get(clump)));
        }

        // Every coke dust burns for 3200 ticks.
        FuelHandler.addon(burnTime -> {
            // Iterating values() means a new CokeType constant gets the same burn time without
            // editing this loop.
            for (CokeType type : CokeType.values()) {
                burnTime.accept(POWDER_COKE.get(type), 3200);
            }
        });
    }

    /**
     * Maps each coke type to a material's dust tag; the switch expression has no default, so
     * adding a CokeType constant stops it compiling until a case is added.
     */
    private static TagKey<Item> cokeDust(CokeType type) {
        return switch (type) {
            case COAL -> MaterialTagRegistry.COALCOKE.dust();
            case LIGNITE -> MaterialTagRegistry.LIGCOKE.dust();
            case PETROLEUM -> MaterialTagRegistry.PETCOKE.dust();
        };
    }

    /**
     * Private constructor: the class holds only static state and is never instantiated.
     */
    private ComponentItemsSpace() {}

    /**
     * Registers a plain Item with default properties.
     */
    private static Reg.Handle<Item> circuit(String type) {
        return RalveTix.REG.item("circuit_" + type, Item::new, Item.Properties::new);
    }

    @SafeVarargs
    private static void after(String anchor, Reg.Handle<? extends Item>... items) {
        for (var it : items) {
            CreativeContents.insertAfter(CreativeContents.Tab.PARTS,
                    RegistryUtil.id(anchor), () -> new ItemStack(it.get()));
        }
    }

    /**
     * These constants are the keys the CHUNK_ORE and ITEM_EXPENSIVE families are built over and
     * looked up by in handle.
     */
    public enum ChunkType { PENTLANDITE }
    public enum ExpensiveType { STAINLESS_BEAM, AVIONICS, ASTRO }
}
