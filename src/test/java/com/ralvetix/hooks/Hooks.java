/*
 * Builds the fixtures the hook tests share: players added to a level at a position, a stack worn
 * in the chest slot, blocks placed with their block entity handed back, base-mod items looked up
 * by path, and the loot pools a dimension would roll. rolled and holds evaluate pool conditions
 * for a dimension directly, without a fishing loot context, and refuse condition kinds they cannot
 * judge.
 */
package com.ralvetix.hooks;

import static com.ralvetix.TestHost.PLAYER;

import com.hbm.items.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;

/** Set-up shared by the hook tests. */
final class Hooks {
    /** The base mod's eggs the add-on's go before. */
    static final List<String> EGGS = List.of("entity_mob_nuclear_creeper_spawn_egg", "entity_mob_hunter_chopper_spawn_egg", "entity_fbi_spawn_egg");

    /**
     * The player's position is set before he is added, so the level indexes him where he stands.
     * He is not put in the player list; callers do that when they need a join.
     */
    static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(PLAYER, level);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    /** Puts a piece of armour on the player's chest and hands it back. */
    static ItemStack chestplate(ServerPlayer player) {
        ItemStack plate = new ItemStack(ModItems.PUDDING.get());
        // The equippable chest component makes an ordinary item wearable, so armour mods can be
        // put on it.
        plate.set(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.CHEST).build());
        // Index 38 is the chest's place among the inventory's armour indices.
        player.getInventory().setItem(38, plate);
        return plate;
    }

    @SuppressWarnings("unchecked")
    static <T> T place(ServerLevel level, BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), 3);
        // The cast is unchecked, so a wrong T fails only at the caller's assignment. The result is
        // null if the block has no entity.
        return (T) level.getBlockEntity(pos);
    }

    static Item hbm(String path) {
        return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("hbm", path));
    }

    /** Where each base egg stands in the tab once the add-on's seven eggs are in, then the tab's size. */
    static void assertEggsPlaced(List<ItemStack> tab) {
        List<Item> items = tab.stream().map(ItemStack::getItem).toList();
        // The expected indices 4, 6 and 14, with a size of 15, hold only when each of the add-on's
        // seven eggs sits before its anchor.
        org.junit.jupiter.api.Assertions.assertEquals(List.of(4, 6, 14, 15), List.of(items.indexOf(hbm(EGGS.get(0))), items.indexOf(hbm(EGGS.get(1))), items.indexOf(hbm(EGGS.get(2))), items.size()));
    }

    /** The pools of a table that roll when fishing in the dimension, as the game tests their conditions. */
    static List<LootPool> rolled(LootTable table, ResourceKey<Level> dimension) {
        // A pool is kept only if every condition holds, so a pool with no conditions rolls in
        // every dimension.
        return table.pools().stream().filter(p -> p.conditions().stream().allMatch(c -> holds(c, dimension))).toList();
    }

    private static boolean holds(LootItemCondition c, ResourceKey<Level> dimension) {
        return switch (c) {
            case AnyOfCondition any -> any.terms().stream().anyMatch(t -> holds(t, dimension));
            case InvertedLootItemCondition not -> !holds(not.term(), dimension);
            // A location check with no dimension holds anywhere, and one with a dimension holds
            // only there. Any other condition kind throws, so such a table fails at once rather
            // than being misjudged.
            case LocationCheck at -> at.predicate().build().dimension().map(dimension::equals).orElse(true);
            default -> throw new IllegalArgumentException(c.toString());
        };
    }
}
