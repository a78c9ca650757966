/*
 * Builds the circuit sealer's recipes on the first call to recipes() and keeps them as an
 * unmodifiable list. getRecipe scans that list in order and returns the first recipe whose wafer
 * and pcb groups are each met by the machine's slots. wafer() and pcb() gather every ingredient of
 * each kind across all recipes, and so also trigger the build.
 */
package com.ralvetix.inventory.recipes;

import com.hbm.inventory.material.MaterialTagRegistry;
import com.hbm.inventory.recipes.ingredient.CountIngredient;
import com.ralvetix.blockentity.machine.VacuumCircuitBlockEntity;
import com.ralvetix.inventory.OreDictManagerSpace;
import com.ralvetix.items.ComponentItemsSpace;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Circuit sealer recipes. The list is built on first use, once the items it names are registered.
 */
public final class VacuumCircuitRecipes {
    private static final ResourceKey<Registry<VacuumCircuitRecipe>> KEY =
            ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("ralvetix", "vacuum_circuit"));

    public static final VacuumCircuitRecipes INSTANCE = new VacuumCircuitRecipes();

    /**
     * Null until recipes() first runs; after that it never changes.
     */
    private @Nullable List<VacuumCircuitRecipe> recipes;

    private VacuumCircuitRecipes() {}

    public List<VacuumCircuitRecipe> recipes() {
        // The build is deferred because it calls get() on item handles, which must already be
        // registered.
        if (recipes == null) recipes = List.copyOf(build());
        return recipes;
    }

    private static List<VacuumCircuitRecipe> build() {
        List<VacuumCircuitRecipe> list = new ArrayList<>();
        // gaas is reused only for circuit_gaas; the other recipes needing a GaAs ingot make their
        // own ingredient with a different count.
        CountIngredient gaas = CountIngredient.of(OreDictManagerSpace.GAAS.ingot(), 1);
        CountIngredient wire = CountIngredient.of(MaterialTagRegistry.GOLD.wireDense(), 1);
        CountIngredient chipGaas = CountIngredient.of(ComponentItemsSpace.CIRCUIT_GAAS.get());
        CountIngredient chipGas = CountIngredient.of(ComponentItemsSpace.CIRCUIT_GASCHIP.get());
        CountIngredient chipHf = CountIngredient.of(ComponentItemsSpace.CIRCUIT_HFCHIP.get());
        CountIngredient iridium = CountIngredient.of(OreDictManagerSpace.IRIDIUM.ingot(), 1);

        // The last two numbers are duration and power per tick: 100 ticks × 100 = 10,000 in total
        // at no upgrades.
        add(list, "circuit_gaas", of(gaas), of(wire), ComponentItemsSpace.CIRCUIT_GAAS.get(), 100, 100);
        add(list, "circuit_gaschip", of(CountIngredient.of(OreDictManagerSpace.GALLIUM.ingot(), 1)), of(chipGaas),
                ComponentItemsSpace.CIRCUIT_GASCHIP.get(), 200, 200);
        add(list, "circuit_hfchip", of(CountIngredient.of(OreDictManagerSpace.HAFNIUM.ingot(), 1)), of(chipGaas),
                ComponentItemsSpace.CIRCUIT_HFCHIP.get(), 200, 300);
        add(list, "circuit_avionics", of(CountIngredient.of(OreDictManagerSpace.GAAS.ingot(), 2)),
                of(CountIngredient.of(ComponentItemsSpace.CIRCUIT_GASCHIP.get(), 2), CountIngredient.of(MaterialTagRegistry.GOLD.wireDense(), 2)),
                ComponentItemsSpace.CIRCUIT_AVIONICS.get(), 300, 400);
        // The drive processor's three tiers, each built on the one before.
        add(list, "circuit_processt1", of(iridium), of(chipGas), ComponentItemsSpace.CIRCUIT_PROCESST1.get(), 200, 500);
        // Tier two takes 400 ticks × 1,000 = 400,000, against tier one's 200 × 500 = 100,000.
        add(list, "circuit_processt2", of(CountIngredient.of(OreDictManagerSpace.IRIDIUM.ingot(), 2)),
                of(CountIngredient.of(ComponentItemsSpace.CIRCUIT_PROCESST1.get()), chipHf),
                ComponentItemsSpace.CIRCUIT_PROCESST2.get(), 400, 1_000);
        // Tier three has two wafer ingredients, and both must be present for a match. It costs 600
        // × 2,000 = 1,200,000 in total.
        add(list, "circuit_processt3", of(CountIngredient.of(OreDictManagerSpace.IRIDIUM.ingot(), 4), CountIngredient.of(OreDictManagerSpace.GAAS.ingot(), 2)),
                of(CountIngredient.of(ComponentItemsSpace.CIRCUIT_PROCESST2.get()), CountIngredient.of(ComponentItemsSpace.CIRCUIT_HFCHIP.get(), 2)),
                ComponentItemsSpace.CIRCUIT_PROCESST3.get(), 600, 2_000);
        return list;
    }

    /**
     * Returns the varargs array itself, so each call site gets its own array.
     */
    private static CountIngredient[] of(CountIngredient... ingredients) { return ingredients; }

    private static void add(List<VacuumCircuitRecipe> list, String name, CountIngredient[] wafer, CountIngredient[] pcb,
            Item output, int duration, long power) {
        ResourceKey<VacuumCircuitRecipe> id = ResourceKey.create(KEY, Identifier.fromNamespaceAndPath("ralvetix", name));
        list.add(new VacuumCircuitRecipe(id, wafer, pcb, new ItemStack(output), duration, power));
    }

    /**
     * The first recipe whose every wafer stage and pcb part sits, in its count, in some slot of
     * its group; null when none does.
     */
    public @Nullable VacuumCircuitRecipe getRecipe(VacuumCircuitBlockEntity machine, int[] waferSlots, int[] pcbSlots) {
        // Order decides ties: when a machine's slots meet two recipes, the one built earlier in
        // build() wins.
        for (VacuumCircuitRecipe recipe : recipes()) {
            if (present(machine, waferSlots, recipe.wafer()) && present(machine, pcbSlots, recipe.pcb)) return recipe;
        }
        return null;
    }

    /**
     * An empty group has nothing to find, so it returns true.
     */
    private static boolean present(VacuumCircuitBlockEntity machine, int[] slots, CountIngredient[] group) {
        outer:
        for (CountIngredient ing : group) {
            // When any slot passes test, the labeled continue moves on to the next ingredient. If
            // no slot passes, the loop ends and the method returns false at once.
            for (int slot : slots) if (ing.test(machine.getItem(slot))) continue outer;
            return false;
        }
        return true;
    }

    /** Every ingredient any recipe puts in a wafer slot. */
    public static List<CountIngredient> wafer() {
        // Duplicates are kept: the wafer lists hold 1 + 1 + 1 + 1 + 1 + 1 + 2 = 8 entries, and the
        // GaAs ingot appears in three of them.
        List<CountIngredient> all = new ArrayList<>();
        for (VacuumCircuitRecipe recipe : INSTANCE.recipes()) all.addAll(List.of(recipe.wafer()));
        return all;
    }

    /** Every ingredient any recipe puts in a pcb slot. */
    public static List<CountIngredient> pcb() {
        // For the pcb lists the same count gives 1 + 1 + 1 + 2 + 1 + 2 + 2 = 10 entries.
        List<CountIngredient> all = new ArrayList<>();
        for (VacuumCircuitRecipe recipe : INSTANCE.recipes()) all.addAll(List.of(recipe.pcb));
        return all;
    }
}
