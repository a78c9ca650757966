/*
 * Registers four plain items through RalveTix.REG when this class loads. Its static block then
 * places each one in the base mod's parts tab, right after a named existing entry. The items have
 * no behaviour of their own beyond Item.
 */
package com.ralvetix.items;

import com.hbm.items.CreativeContents;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Plain crafting parts: the polymer sticks the sawmill cuts from vinyl and PVC planks, the
 * stainless turbine blade cast in the blade mold, and the mineral dust the clumps sit beside.
 */
public final class PartsItemsSpace {

    /**
     * Item::new with default Properties: no stack size, durability or other setting is changed.
     */
    public static final Reg.Handle<Item> STICK_VINYL = RalveTix.REG.item("stick_vinyl", Item::new, Item.Properties::new);
    public static final Reg.Handle<Item> STICK_PVC = RalveTix.REG.item("stick_pvc", Item::new, Item.Properties::new);
    public static final Reg.Handle<Item> BLADE_SYNGAS = RalveTix.REG.item("blade_syngas", Item::new, Item.Properties::new);
    public static final Reg.Handle<Item> MINERAL_DUST = RalveTix.REG.item("mineral_dust", Item::new, Item.Properties::new);

    static {
        // Each supplier reads its handle only when the tab is built.
        CreativeContents.insertAfter(CreativeContents.Tab.PARTS, RegistryUtil.id("part_grip_pvc"), () -> new ItemStack(STICK_VINYL.get()));
        // Anchored on the vinyl stick's id, so the tab runs: PVC grip, vinyl stick, PVC stick.
        CreativeContents.insertAfter(CreativeContents.Tab.PARTS, STICK_VINYL.id(), () -> new ItemStack(STICK_PVC.get()));
        CreativeContents.insertAfter(CreativeContents.Tab.PARTS, RegistryUtil.id("blade_titanium"), () -> new ItemStack(BLADE_SYNGAS.get()));
        CreativeContents.insertAfter(CreativeContents.Tab.PARTS, RegistryUtil.id("dust"), () -> new ItemStack(MINERAL_DUST.get()));
    }

    private PartsItemsSpace() {}
}
