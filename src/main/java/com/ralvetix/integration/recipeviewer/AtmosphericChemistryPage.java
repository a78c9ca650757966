/*
 * Shows atmospheric chemistry recipes in the recipe viewer, one row for each recipe from
 * AtmosphereRecipes. layout places each input fluid and each output fluid at the generic machine
 * positions, exactly as the recipe gives them. Unlike the alkylation page, amounts are not scaled.
 * The atmosphere emitter is shown as both icon and catalyst, and draw paints only the shared
 * panel.
 */
package com.ralvetix.integration.recipeviewer;

import com.hbm.integration.recipeviewer.GenericMachinePage;
import com.hbm.integration.recipeviewer.PageLayout;
import com.hbm.integration.recipeviewer.RecipePage;
import com.hbm.integration.recipeviewer.RecipePanel;
import com.hbm.inventory.fluid.FluidStackNTM;
import com.ralvetix.blocks.AtmosphereBlocksSpace;
import com.ralvetix.inventory.recipes.AtmosphereRecipe;
import com.ralvetix.inventory.recipes.AtmosphereRecipes;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class AtmosphericChemistryPage extends RecipePage<AtmosphereRecipe> {

	public AtmosphericChemistryPage() {
		super(Identifier.fromNamespaceAndPath("ralvetix", "atmospheric_chemistry"),
				AtmosphereRecipe.class);
	}

	public List<AtmosphereRecipe> rows() {
		return AtmosphereRecipes.INSTANCE.recipes();
	}

	@Override
	public Identifier rowId(AtmosphereRecipe recipe) {
		// Rows use the recipe's own identifier.
		return recipe.recipeId().identifier();
	}

	public Component title() {
		return Component.translatable("jei.ralvetix.atmospheric_chemistry");
	}

	public ItemStack icon() {
		return new ItemStack(AtmosphereBlocksSpace.MACHINE_ATMO_EMITTER.get());
	}

	public List<ItemStack> catalysts() {
		// The catalyst list holds one new stack of the emitter, the same item as icon.
		return List.of(icon());
	}

	@Override
	public void layout(AtmosphereRecipe recipe, PageLayout page) {
		int[][] inputs = GenericMachinePage.universalInputPositions(recipe.inputFluid.length);
		for (int i = 0; i < inputs.length; i++) {
			// Each gas is shown at the amount it has in the recipe.
			FluidStackNTM gas = recipe.inputFluid[i];
			page.input(inputs[i][0], inputs[i][1])
					.background()
					.fluid(gas);
		}

		int[][] outputs = GenericMachinePage.outputPositions(recipe.outputFluid.length);
		// The loop is bounded by the returned output positions and reads outputFluid at the same
		// index.
		for (int i = 0; i < outputs.length; i++) {
			page.output(outputs[i][0], outputs[i][1])
					.background()
					.fluid(recipe.outputFluid[i]);
		}

		page.catalyst(75, 31)
				.item(AtmosphereBlocksSpace.MACHINE_ATMO_EMITTER.get());
	}

	@Override
	public void draw(AtmosphereRecipe recipe, GuiGraphicsExtractor gfx) {
		RecipePanel.universalPage(gfx);
	}
}
