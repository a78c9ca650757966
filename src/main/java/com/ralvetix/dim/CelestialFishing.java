/*
 * Wraps the vanilla fishing loot tables so that, on chosen bodies, a replacement pool rolls
 * instead of the original. wrap picks the replacements by table key. The fish table gets the
 * plushie pool on Ike and the junk pool on nine other bodies. The junk and treasure tables get
 * only Ike. Any other key returns the original unchanged. Each replacement pool is gated by an
 * any-of dimension check. The original is nested in a final pool gated by the inverse of all
 * covered dimensions, so with these non-overlapping body lists a roll uses either one replacement
 * or the original, never both.
 */
package com.ralvetix.dim;

import com.hbm.blocks.ModBlocks;
import com.hbm.blocks.generic.PlushieBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.advancements.predicates.LocationPredicate;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemDamageFunction;
import net.minecraft.world.level.storage.loot.functions.SetPotionFunction;
import net.minecraft.world.level.storage.loot.predicates.AnyOfCondition;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LocationCheck;
import net.minecraft.world.level.storage.loot.providers.number.floats.ContextFloatProviders;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

/**
 * Replaces the vanilla fishing loot on some celestial bodies; everywhere else
 * the original table is rolled.
 */
public final class CelestialFishing {

    /** A pool that is rolled instead of the original table on the given bodies. */
    private record Replacement(List<ResourceKey<Level>> bodies, Supplier<LootPool.Builder> pool) {}

    /**
     * Shared by all three fishing tables, so Ike's catch is replaced in each of them.
     */
    private static final Replacement IKE = new Replacement(List.of(SpaceDimensions.IKE), CelestialFishing::plushie);

    private CelestialFishing() {}

    /**
     * Receives each loot table key with its loaded table and returns either a new wrapping table
     * or the same original instance.
     */
    public static LootTable wrap(ResourceKey<LootTable> key, LootTable original) {
        List<Replacement> active;
        if (key.equals(BuiltInLootTables.FISHING_FISH)) {
            active = List.of(IKE,
                    new Replacement(List.of(
                            SpaceDimensions.MUN, SpaceDimensions.DUNA, SpaceDimensions.EVE,
                            SpaceDimensions.DRES, SpaceDimensions.MOHO, SpaceDimensions.MINMUS,
                            SpaceDimensions.LAYTHE, SpaceDimensions.TEKTO, SpaceDimensions.THATMO),
                            CelestialFishing::dead));
        } else if (key.equals(BuiltInLootTables.FISHING_JUNK) || key.equals(BuiltInLootTables.FISHING_TREASURE)) {
            active = List.of(IKE);
        } else {
            return original;
        }

        // bodies covered by a replacement pool
        List<ResourceKey<Level>> replaced = new ArrayList<>();
        // Reuses the original parameter set so the same loot context is accepted, and takes the
        // random sequence name from the table key.
        LootTable.Builder table = LootTable.lootTable()
                .setParamSet(original.getParamSet())
                .setRandomSequence(key.identifier());
        for (Replacement r : active) {
            // Every body is collected here before the fallback pool is built, so the inverted
            // check covers all replacements.
            replaced.addAll(r.bodies());
            // The supplier is called on every wrap, so each table gets its own fresh pool builder.
            table.withPool(r.pool().get().when(on(r.bodies())));
        }

        // inverted, so everywhere else rolls the original table
        return table.withPool(LootPool.lootPool()
                .add(NestedLootTable.inlineLootTable(original))
                .when(InvertedLootItemCondition.invert(on(replaced))))
                .build();
    }

    /**
     * Returns an any-of condition that holds when the loot location is in one of the listed
     * dimensions.
     */
    private static AnyOfCondition.Builder on(List<ResourceKey<Level>> dims) {
        AnyOfCondition.Builder anyOf = AnyOfCondition.anyOf();
        for (ResourceKey<Level> dim : dims) {
            anyOf.or(LocationCheck.checkLocation(LocationPredicate.Builder.inDimension(dim)));
        }
        return anyOf;
    }

    /**
     * The weights sum to 43, so a bowl, water bottle or tripwire hook each comes up 10 times in 43
     * (about 23%). Ink sacs are rarest at 1 in 43 but come as a stack of 10. The fishing rod
     * arrives with its damage set anywhere from 0 to 0.9.
     */
    private static LootPool.Builder dead() {
        return LootPool.lootPool()
                .add(LootItem.lootTableItem(Items.POTION).setWeight(10)
                        .apply(SetPotionFunction.setPotion(Potions.WATER)))
                .add(LootItem.lootTableItem(Items.STRING).setWeight(5))
                .add(LootItem.lootTableItem(Items.FISHING_ROD).setWeight(2)
                        .apply(SetItemDamageFunction.setDamage(ContextFloatProviders.between(0.0F, 0.9F))))
                .add(LootItem.lootTableItem(Items.BOWL).setWeight(10))
                .add(LootItem.lootTableItem(Items.STICK).setWeight(5))
                .add(LootItem.lootTableItem(Items.INK_SAC).setWeight(1)
                        .apply(SetItemCountFunction.setCount(ContextIntProviders.exactly(10))))
                .add(LootItem.lootTableItem(Blocks.TRIPWIRE_HOOK).setWeight(10));
    }

    /**
     * The pool has a single entry, so it yields the Yomi plushie whenever it rolls; the weight of
     * 100 has no effect on its own.
     */
    private static LootPool.Builder plushie() {
        return LootPool.lootPool()
                .add(LootItem.lootTableItem(ModBlocks.PLUSHIES.get(PlushieBlock.PlushieType.YOMI)).setWeight(100));
    }
}
