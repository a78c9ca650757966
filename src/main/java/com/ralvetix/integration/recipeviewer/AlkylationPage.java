/*
 * Shows alkylation recipes in the recipe viewer, one row for each recipe from AlkylationRecipes.
 * layout puts an input slot for each input fluid and an output slot for each output fluid at the
 * generic machine positions. The machine block appears as the catalyst. Fluid amounts are
 * multiplied by SHOWN_STEPS through shown, so a row displays the total for that many operations
 * and not one step. draw only paints the shared panel background.
 */
package com.ralvetix.integration.recipeviewer;

import com.hbm.integration.recipeviewer.GenericMachinePage;
import com.hbm.integration.recipeviewer.PageLayout;
import com.hbm.integration.recipeviewer.RecipePage;
import com.hbm.integration.recipeviewer.RecipePanel;
import com.hbm.inventory.fluid.FluidStackNTM;
import com.ralvetix.blocks.IndustryBlocksSpace;
import com.ralvetix.inventory.recipes.AlkylationRecipe;
import com.ralvetix.inventory.recipes.AlkylationRecipes;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class AlkylationPage extends RecipePage<AlkylationRecipe> {

	/**
	 * The number of operations each displayed amount stands for.
	 */
	private static final int SHOWN_STEPS = 10;

	public AlkylationPage() {
		super(Identifier.fromNamespaceAndPath("ralvetix", "alkylation"),
				AlkylationRecipe.class);
	}

	public List<AlkylationRecipe> rows() {
		return AlkylationRecipes.INSTANCE.recipes();
	}

	@Override
	public Identifier rowId(AlkylationRecipe recipe) {
		// Rows use the recipe's own identifier.
		return recipe.recipeId().identifier();
	}

	public Component title() {
		return Component.translatable("jei.ralvetix.alkylation");
	}

	public ItemStack icon() {
		return new ItemStack(IndustryBlocksSpace.MACHINE_ALKYLATION.get());
	}

	public List<ItemStack> catalysts() {
		// The catalyst list holds one new stack of the machine, the same item as icon.
		return List.of(icon());
	}

	@Override
	public void layout(AlkylationRecipe recipe, PageLayout page) {
		int[][] inputs = GenericMachinePage.universalInputPositions(recipe.inputFluid.length);
		// The loop runs over the returned positions and reads inputFluid at the same index.
		for (int i = 0; i < inputs.length; i++) {
			page.input(inputs[i][0], inputs[i][1])
					.background()
					.fluid(shown(recipe.inputFluid[i]));
		}

		int[][] outputs = GenericMachinePage.outputPositions(recipe.outputFluid.length);
		for (int i = 0; i < outputs.length; i++) {
			page.output(outputs[i][0], outputs[i][1])
					.background()
					.fluid(shown(recipe.outputFluid[i]));
		}

		page.catalyst(75, 31)
				.item(IndustryBlocksSpace.MACHINE_ALKYLATION.get());
	}

	private static FluidStackNTM shown(FluidStackNTM step) {
		// Makes a new stack so the recipe's own data stays unchanged: an amount of 50 shows as
		// 500, with type and pressure kept.
		return new FluidStackNTM(step.type(), step.amount() * SHOWN_STEPS, step.pressure());
	}

	@Override
	public void draw(AlkylationRecipe recipe, GuiGraphicsExtractor gfx) {
		RecipePanel.universalPage(gfx);
	}
}
