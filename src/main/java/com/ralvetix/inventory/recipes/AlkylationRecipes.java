/*
 * Builds the fixed set of alkylation recipes once, in the constructor of the single INSTANCE. Each
 * recipe is keyed by its feed fluid. getOutput looks up a recipe by feed, and recipes() returns
 * them all in the order they were added.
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
 * Alkylation recipes, one per feed fluid. The machine always draws 100 of the feed per step; the
 * acid, when a recipe has one, is drawn at the amount listed here.
 */
public final class AlkylationRecipes {
    /**
     * Used only as the parent key when making each recipe's id; no registry is created here.
     */
    private static final ResourceKey<Registry<AlkylationRecipe>> KEY =
            ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("ralvetix", "alkylation"));

    public static final AlkylationRecipes INSTANCE = new AlkylationRecipes();

    /**
     * Insertion order is kept, so recipes() lists chloromethane before chloroethane. A second
     * recipe with the same feed would replace the first.
     */
    private final Map<Fluid, AlkylationRecipe> byInput = new LinkedHashMap<>();

    private AlkylationRecipes() {
        // The machine's default tanks follow this recipe.
        add("chloromethane", new FluidStackNTM[] { new FluidStackNTM(FluidsSpace.chloromethane(), 100) },
                new FluidStackNTM(NTMFluids.UNSATURATEDS, 50), new FluidStackNTM(NTMFluids.CHLORINE, 50));
        // The heavier feed needs hydrochloric acid as a catalyst.
        add("chloroethane", new FluidStackNTM[] { new FluidStackNTM(FluidsSpace.chloroethane(), 100), new FluidStackNTM(FluidsSpace.hcl(), 10) },
                new FluidStackNTM(NTMFluids.UNSATURATEDS, 75), new FluidStackNTM(NTMFluids.CHLORINE, 25));
    }

    private void add(String name, FluidStackNTM[] inputs, FluidStackNTM first, FluidStackNTM second) {
        ResourceKey<AlkylationRecipe> id = ResourceKey.create(KEY, Identifier.fromNamespaceAndPath("ralvetix", name));
        // The key is inputs[0].type(), so the feed must come first in the inputs array; the acid
        // is never used as a key.
        byInput.put(inputs[0].type(), new AlkylationRecipe(id, inputs, new FluidStackNTM[] { first, second }));
    }

    /** The recipe for this feed, or null when there is none. */
    public @Nullable AlkylationRecipe getOutput(@Nullable Fluid input) {
        // A null fluid returns null without touching the map. An unknown fluid also returns null,
        // from the map.
        return input == null ? null : byInput.get(input);
    }

    public List<AlkylationRecipe> recipes() {
        // Returns an unmodifiable copy, so callers cannot change the recipe set.
        return List.copyOf(byInput.values());
    }
}
