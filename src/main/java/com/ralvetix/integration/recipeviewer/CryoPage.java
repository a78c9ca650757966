/*
 * Supplies the recipe-viewer page for the Cryo Distillery. rows() takes its recipes from
 * CryoRecipes.INSTANCE, and rowId keys each row by its recipe identifier. layout places each input
 * and output fluid at positions that GenericMachinePage computes from the recipe's fluid counts,
 * and each fluid goes through shown() to scale its amount. draw only paints the shared panel
 * background.
 */
package com.ralvetix.integration.recipeviewer;

import com.hbm.integration.recipeviewer.GenericMachinePage;
import com.hbm.integration.recipeviewer.PageLayout;
import com.hbm.integration.recipeviewer.RecipePage;
import com.hbm.integration.recipeviewer.RecipePanel;
import com.hbm.inventory.fluid.FluidStackNTM;
import com.ralvetix.blocks.IndustryBlocksSpace;
import com.ralvetix.inventory.recipes.CryoRecipe;
import com.ralvetix.inventory.recipes.CryoRecipes;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Cryo Distillery: every {@link CryoRecipe} as one row.
 * Each input and output amount is shown times {@link #SHOWN_STEPS}.
 */
public final class CryoPage extends RecipePage<CryoRecipe> {
	/** The cycles shown per row. */
	private static final int SHOWN_STEPS = 10;

	public CryoPage() {
		super(Identifier.fromNamespaceAndPath("ralvetix", "cryo_distill"), CryoRecipe.class);
	}

	public List<CryoRecipe> rows() {
		return CryoRecipes.INSTANCE.recipes();
	}

	@Override
	public Identifier rowId(CryoRecipe row) {
		return row.recipeId().identifier();
	}

	public Component title() {
		return Component.translatable("jei.ralvetix.cryo_distill");
	}

	public ItemStack icon() {
		return new ItemStack(IndustryBlocksSpace.MACHINE_CRYO_DISTILL.get());
	}

	public List<ItemStack> catalysts() {
		return List.of(icon());
	}

	@Override
	public void layout(CryoRecipe recipe, PageLayout page) {
		// The position table is sized from inputFluid.length, so the same index stays valid for
		// both the positions and the fluid array; the output loop below pairs outputFluid the same
		// way.
		int[][] inputs = GenericMachinePage.universalInputPositions(recipe.inputFluid.length);
		for (int i = 0; i < inputs.length; i++) {
			page.input(inputs[i][0], inputs[i][1]).background()
					.fluid(shown(recipe.inputFluid[i]));
		}
		int[][] outputs = GenericMachinePage.outputPositions(recipe.outputFluid.length);
		for (int i = 0; i < outputs.length; i++) {
			page.output(outputs[i][0], outputs[i][1]).background()
					.fluid(shown(recipe.outputFluid[i]));
		}
		// The catalyst slot sits at the fixed point 75,31 and shows the distillery block itself.
		page.catalyst(75, 31).item(IndustryBlocksSpace.MACHINE_CRYO_DISTILL.get());
	}

	private static FluidStackNTM shown(FluidStackNTM step) {
		// A new stack keeps type and pressure and multiplies only the amount, so a 250 step is
		// shown as 2500; the long cast makes the multiplication run in long arithmetic.
		return new FluidStackNTM(step.type(), step.amount() * (long) SHOWN_STEPS, step.pressure());
	}

	@Override
	public void draw(CryoRecipe recipe, GuiGraphicsExtractor graphics) {
		RecipePanel.universalPage(graphics);
	}
}
