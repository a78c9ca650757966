/*
 * Immutable holder for one cryogenic distillery recipe: a single input stack, its output stacks
 * and the key that names it.
 */
package com.ralvetix.inventory.recipes;

import com.hbm.inventory.fluid.FluidStackNTM;

import net.minecraft.resources.ResourceKey;

/**
 * One cycle of the cryogenic distillery: a single input gas split into four distillates, one per
 * output tank, in tank order.
 */
public final class CryoRecipe {
    public final FluidStackNTM[] inputFluid;
    public final FluidStackNTM[] outputFluid;
    private final ResourceKey<CryoRecipe> id;

    /**
     * The single input is wrapped in a one-element array so it has the same shape as the other
     * recipe classes. The varargs outputs are kept in the order given.
     */
    CryoRecipe(ResourceKey<CryoRecipe> id, FluidStackNTM input, FluidStackNTM... outputs) {
        this.id = id;
        this.inputFluid = new FluidStackNTM[] { input };
        this.outputFluid = outputs;
    }

    public ResourceKey<CryoRecipe> recipeId() { return id; }
}
