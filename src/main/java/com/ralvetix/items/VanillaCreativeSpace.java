/*
 * Builds the list of groups that go into vanilla creative tabs, each naming a tab, an anchor item
 * and the stacks for it. An anchor is either an HBM item handle or an item looked up by path in
 * the hbm namespace. The stacks come from this addon's item handles and the shared spawn egg list.
 * Every call makes new stacks and resolves every handle and anchor again, so it can only run once
 * the items are registered.
 */
package com.ralvetix.items;

import com.hbm.items.ModItems;
import com.hbm.items.special.SpawnEggItem;
import com.hbm.registration.Reg;
import com.ralvetix.entity.MobEntitiesSpace;
import com.ralvetix.entity.MobsSpace;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Inserts addon items into vanilla creative tabs, each group placed before an
 * HBM anchor item that is looked up by registry path.
 */
public final class VanillaCreativeSpace {

    /**
     * One group for one tab; the spawn egg tab gets three groups, each with its own anchor.
     */
    public record Insertion(
            ResourceKey<CreativeModeTab> tab,
            Item before,
            List<ItemStack> stacks
    ) {}

    /**
     * MobEntitiesSpace.EGGS is read at indices 0 to 8, so it must hold at least nine handles or
     * this throws IndexOutOfBoundsException. Eggs 0 and 1 sit between the siege UFO and angel
     * eggs, egg 2 stands alone, and eggs 3 to 8 come before the siege craft egg.
     */
    public static List<Insertion> insertions() {
        List<Reg.Handle<SpawnEggItem>> eggs = MobEntitiesSpace.EGGS;
        return List.of(
                new Insertion(
                        CreativeModeTabs.COMBAT,
                        ModItems.SCHRABIDIUM_SWORD.get(),
                        List.of(new ItemStack(FoodItemsSpace.BUTTER_SWORD.get()))),
                new Insertion(
                        CreativeModeTabs.SPAWN_EGGS,
                        anchor("entity_mob_nuclear_creeper_spawn_egg"),
                        List.of(new ItemStack(MobsSpace.SIEGE_UFO_EGG.get()),
                                new ItemStack(eggs.get(0).get()),
                                new ItemStack(eggs.get(1).get()),
                                new ItemStack(MobsSpace.BF_ANGEL_EGG.get()))),
                new Insertion(
                        CreativeModeTabs.SPAWN_EGGS,
                        anchor("entity_mob_hunter_chopper_spawn_egg"),
                        List.of(new ItemStack(eggs.get(2).get()))),
                new Insertion(
                        CreativeModeTabs.SPAWN_EGGS,
                        anchor("entity_fbi_spawn_egg"),
                        List.of(new ItemStack(eggs.get(3).get()),
                                new ItemStack(eggs.get(4).get()),
                                new ItemStack(eggs.get(5).get()),
                                new ItemStack(eggs.get(6).get()),
                                new ItemStack(eggs.get(7).get()),
                                new ItemStack(eggs.get(8).get()),
                                new ItemStack(MobsSpace.SIEGE_CRAFT_EGG.get()))));
    }

    /**
     * orElseThrow throws when no item has that id, so one renamed or missing anchor makes the
     * whole insertions() call fail.
     */
    private static Item anchor(String path) {
        return BuiltInRegistries.ITEM.getOptional(Identifier.fromNamespaceAndPath("hbm", path)).orElseThrow();
    }

    private VanillaCreativeSpace() {}
}
