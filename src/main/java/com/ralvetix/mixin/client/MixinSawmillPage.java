/*
 * Rewrites the sawmill recipe rows shown in the recipe viewer: after SawmillPage.rows returns, a
 * new list puts one generated recipe per PolymerSawmillSpace input first, then repeats every base
 * recipe with polymer stacks removed from its inputs, and returns an unmodifiable copy.
 */
package com.ralvetix.mixin.client;

import com.hbm.integration.recipeviewer.SawmillPage;
import com.ralvetix.blocks.machine.PolymerSawmillSpace;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(SawmillPage.class)
public abstract class MixinSawmillPage {
    @ModifyReturnValue(method = "rows", at = @At("RETURN"))
    private List<SawmillPage.Recipe> ralvetix$polymerRows(List<SawmillPage.Recipe> base) {
        // The extra 6 is only an initial capacity; any number of polymer inputs still fits.
        var out = new ArrayList<SawmillPage.Recipe>(base.size() + 6);
        // Polymer recipes come first, one per input item, with id ralvetix:sawmill/<item path> and
        // no sawdust.
        for (var item : PolymerSawmillSpace.inputs()) {
            var stack = new ItemStack(item);
            out.add(new SawmillPage.Recipe(Identifier.fromNamespaceAndPath("ralvetix", "sawmill/" + BuiltInRegistries.ITEM.getKey(item).getPath()), List.of(stack), PolymerSawmillSpace.output(stack), 0.0F));
        }
        for (var recipe : base) {
            // A base recipe whose inputs are all polymer stays in the list with an empty input
            // list, keeping its id, output and sawdust chance.
            var filtered = recipe.input().stream().filter(stack -> !PolymerSawmillSpace.polymer(stack)).toList();
            out.add(new SawmillPage.Recipe(recipe.id(), filtered, recipe.output(), recipe.sawdustChance()));
        }
        return List.copyOf(out);
    }
}
