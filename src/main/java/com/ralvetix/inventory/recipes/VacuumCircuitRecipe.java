/*
 * Immutable recipe for the circuit sealer: wafer and pcb ingredient groups, one output stack, a
 * duration, a power cost and a key. Only pcb, duration and power are public fields; the rest are
 * reached through accessors.
 */
package com.ralvetix.inventory.recipes;

import com.hbm.inventory.recipes.ingredient.CountIngredient;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A circuit sealed under vacuum: the wafer stages go into the wafer slots, the pcb parts into the
 * pcb slots. Duration is in ticks at no upgrades, power is per tick.
 */
public final class VacuumCircuitRecipe {
    /**
     * The array is exposed as is, so it is the same array the recipe holds.
     */
    public final CountIngredient[] pcb;
    public final int duration;
    /**
     * The total energy for one craft at no upgrades is duration × power; for example, 100 ticks ×
     * 100 = 10,000.
     */
    public final long power;
    private final CountIngredient[] wafer;
    /**
     * One stack for the recipe's whole life: output(), outputItems() and previewItem() all read
     * this same instance.
     */
    private final ItemStack output;
    private final ResourceKey<VacuumCircuitRecipe> id;

    VacuumCircuitRecipe(ResourceKey<VacuumCircuitRecipe> id, CountIngredient[] wafer, CountIngredient[] pcb,
            ItemStack output, int duration, long power) {
        this.id = id;
        this.wafer = wafer;
        this.pcb = pcb;
        this.output = output;
        this.duration = duration;
        this.power = power;
    }

    /**
     * Returns the array the recipe holds, not a copy.
     */
    public CountIngredient[] wafer() { return wafer; }

    /** Callers copy it before putting it anywhere. */
    public ItemStack output() { return output; }

    /**
     * An unmodifiable one-item list wrapping the same stack that output() returns.
     */
    public List<ItemStack> outputItems() { return List.of(output); }

    public Item previewItem() { return output.getItem(); }

    public ResourceKey<VacuumCircuitRecipe> recipeId() { return id; }
}
