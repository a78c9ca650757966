/*
 * Builds the two atmosphere recipes once, in the constructor of INSTANCE, and keeps them in a
 * plain list. The only access is the full listing through recipes(), since nothing here looks a
 * recipe up by fluid.
 */
package com.ralvetix.inventory.recipes;

import com.hbm.inventory.fluid.FluidStackNTM;
import com.hbm.inventory.fluid.NTMFluids;
import com.ralvetix.inventory.fluid.FluidsSpace;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.material.Fluid;

/**
 * Atmospheric chemistry, as shown in the recipe viewer. Fertilizing ground under an atmosphere
 * (SpaceEnvironment.fertilize) takes 2400 mB of carbon dioxide, or of Duna air when there is no
 * carbon dioxide, and releases the same amount of breathable air.
 */
public final class AtmosphereRecipes {
    private static final ResourceKey<Registry<AtmosphereRecipe>> KEY =
            ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("ralvetix", "atmospheric_chemistry"));

    public static final AtmosphereRecipes INSTANCE = new AtmosphereRecipes();

    /**
     * A list rather than a map keyed by input, because the recipes are only ever listed, never
     * looked up.
     */
    private final List<AtmosphereRecipe> recipes = new ArrayList<>();

    private AtmosphereRecipes() {
        // 2400 in and 2400 out keeps the exchange one to one. Changing either number here changes
        // only what is shown, not what fertilizing does.
        add("co2_to_air", NTMFluids.CARBONDIOXIDE, 2400, FluidsSpace.earthair(), 2400);
        add("dunaair_to_air", FluidsSpace.dunaair(), 2400, FluidsSpace.earthair(), 2400);
    }

    private void add(String name, Fluid input, int in, Fluid output, int out) {
        // The id comes from the given name under the atmospheric_chemistry key, e.g.
        // ralvetix:co2_to_air.
        ResourceKey<AtmosphereRecipe> id = ResourceKey.create(KEY, Identifier.fromNamespaceAndPath("ralvetix", name));
        recipes.add(new AtmosphereRecipe(id, new FluidStackNTM[] { new FluidStackNTM(input, in) },
                new FluidStackNTM[] { new FluidStackNTM(output, out) }));
    }

    public List<AtmosphereRecipe> recipes() {
        // An unmodifiable copy, so callers cannot add to or reorder the list.
        return List.copyOf(recipes);
    }
}
