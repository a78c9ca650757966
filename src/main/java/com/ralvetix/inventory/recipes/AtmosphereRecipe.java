/*
 * Immutable holder for one atmosphere recipe: the gases taken, the gases released and the key that
 * names it.
 */
package com.ralvetix.inventory.recipes;

import com.hbm.inventory.fluid.FluidStackNTM;

import net.minecraft.resources.ResourceKey;

/**
 * A change the atmosphere itself makes: gases taken out of it and what is released in their place.
 */
public final class AtmosphereRecipe {
    /**
     * AtmosphereRecipes always puts a single stack in each array.
     */
    public final FluidStackNTM[] inputFluid;
    public final FluidStackNTM[] outputFluid;
    private final ResourceKey<AtmosphereRecipe> id;

    AtmosphereRecipe(ResourceKey<AtmosphereRecipe> id, FluidStackNTM[] inputFluid, FluidStackNTM[] outputFluid) {
        this.id = id;
        this.inputFluid = inputFluid;
        this.outputFluid = outputFluid;
    }

    public ResourceKey<AtmosphereRecipe> recipeId() { return id; }
}
