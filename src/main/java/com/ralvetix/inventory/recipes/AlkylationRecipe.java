/*
 * Immutable holder for one alkylation recipe: its input and output fluid stacks and the key that
 * names it.
 */
package com.ralvetix.inventory.recipes;

import com.hbm.inventory.fluid.FluidStackNTM;

import net.minecraft.resources.ResourceKey;

/**
 * One alkylation step: the feed, optionally followed by an acid, gives two output fluids.
 */
public final class AlkylationRecipe {
    /**
     * Entry 0 is always the feed, which AlkylationRecipes also uses as the lookup key. Entry 1 is
     * the acid, when there is one.
     */
    public final FluidStackNTM[] inputFluid;
    public final FluidStackNTM[] outputFluid;
    private final ResourceKey<AlkylationRecipe> id;

    AlkylationRecipe(ResourceKey<AlkylationRecipe> id, FluidStackNTM[] inputFluid, FluidStackNTM[] outputFluid) {
        this.id = id;
        this.inputFluid = inputFluid;
        this.outputFluid = outputFluid;
    }

    public ResourceKey<AlkylationRecipe> recipeId() { return id; }
}
