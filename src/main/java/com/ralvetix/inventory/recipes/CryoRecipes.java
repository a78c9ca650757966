/*
 * Builds the two cryogenic recipes once, in the constructor of INSTANCE, keyed by input gas.
 * getOutput looks one up for a gas, and recipes() lists them in the order they were added. add()
 * fixes every input at 100 mB and takes exactly four output pairs.
 */
package com.ralvetix.inventory.recipes;

import com.hbm.inventory.fluid.FluidStackNTM;
import com.hbm.inventory.fluid.NTMFluids;
import com.ralvetix.inventory.fluid.FluidsSpace;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.material.Fluid;

import org.jspecify.annotations.Nullable;

/**
 * Cryogenic distillery recipes, one per input gas. Each cycle draws 100 mB of the gas, so the four
 * outputs of a recipe add up to 100.
 */
public final class CryoRecipes {
    private static final ResourceKey<Registry<CryoRecipe>> KEY =
            ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("ralvetix", "cryo_distill"));

    public static final CryoRecipes INSTANCE = new CryoRecipes();

    private final Map<Fluid, CryoRecipe> byInput = new LinkedHashMap<>();

    /**
     * Check for each recipe: Kerbin air gives 70 + 20 + 5 + 5 = 100, and Duna air gives 90 + 5 + 4
     * + 1 = 100.
     */
    private CryoRecipes() {
        // Kerbin air: the machine's default tanks follow this recipe.
        add("earthair", FluidsSpace.earthair(),
                FluidsSpace.nitrogen(), 70, NTMFluids.OXYGEN, 20, FluidsSpace.krypton(), 5, NTMFluids.CARBONDIOXIDE, 5);
        // Duna's thin air is mostly carbon dioxide.
        add("dunaair", FluidsSpace.dunaair(),
                NTMFluids.CARBONDIOXIDE, 90, FluidsSpace.nitrogen(), 5, FluidsSpace.argon(), 4, NTMFluids.OXYGEN, 1);
    }

    /**
     * Takes four fluid–amount pairs, a to d, which become output tanks one to four in that order.
     */
    private void add(String name, Fluid input, Fluid a, int fa, Fluid b, int fb, Fluid c, int fc, Fluid d, int fd) {
        ResourceKey<CryoRecipe> id = ResourceKey.create(KEY, Identifier.fromNamespaceAndPath("ralvetix", name));
        // The input amount is always 100, whatever the outputs add up to. Putting the same input
        // gas in again replaces the earlier recipe.
        byInput.put(input, new CryoRecipe(id, new FluidStackNTM(input, 100),
                new FluidStackNTM(a, fa), new FluidStackNTM(b, fb), new FluidStackNTM(c, fc), new FluidStackNTM(d, fd)));
    }

    /** The recipe for this input gas, or null when there is none. */
    public @Nullable CryoRecipe getOutput(@Nullable Fluid input) {
        // Returns null for a null gas without a map lookup, and null from the map for a gas with
        // no recipe.
        return input == null ? null : byInput.get(input);
    }

    public List<CryoRecipe> recipes() {
        // An unmodifiable copy in insertion order: earthair, then dunaair.
        return List.copyOf(byInput.values());
    }
}
