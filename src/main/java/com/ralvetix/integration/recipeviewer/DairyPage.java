/*
 * Builds the Milk Reformer recipe-viewer page from a single row assembled in code rather than read
 * from a recipe list. The row takes 100 of milk and yields three fluids, whose amounts come from
 * MilkReformerBlockEntity.OUTPUTS. layout puts the input at a fixed slot and the outputs in a
 * horizontal strip, and draw only paints the shared background.
 */
package com.ralvetix.integration.recipeviewer;

import com.hbm.integration.recipeviewer.PageIds;
import com.hbm.integration.recipeviewer.PageLayout;
import com.hbm.integration.recipeviewer.RecipePage;
import com.hbm.integration.recipeviewer.RecipePanel;
import com.ralvetix.blockentity.machine.MilkReformerBlockEntity;
import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.inventory.fluid.FluidsSpace;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;

/** Milk Reformer page: a single fixed row. */
public final class DairyPage extends RecipePage<DairyPage.Recipe> {
	/**
	 * outputAmounts is read by the same index as outputs, so it needs at least as many entries as
	 * outputs has fluids.
	 */
	public record Recipe(Identifier id, Fluid input, int inputAmount, List<Fluid> outputs,
			int[] outputAmounts) {}

	public DairyPage() {
		super(Identifier.fromNamespaceAndPath("ralvetix", "dairy"), Recipe.class);
	}

	public List<Recipe> rows() {
		int[] out = MilkReformerBlockEntity.OUTPUTS;
		// The row id comes from PageIds.derived, which takes the page id and "milk"; rowId returns
		// that id unchanged.
		return List.of(
				new Recipe(PageIds.derived(id(), "milk"), FluidsSpace.milk(), 100,
						List.of(FluidsSpace.emilk(), FluidsSpace.cmilk(), FluidsSpace.cream()), out));
	}

	@Override public Identifier rowId(Recipe row) { return row.id(); }

	public Component title() {
		return ModBlocksSpace.MACHINE_MILK_REFORMER.get().getName();
	}

	public ItemStack icon() { return new ItemStack(ModBlocksSpace.MACHINE_MILK_REFORMER.get()); }

	public List<ItemStack> catalysts() { return List.of(icon()); }

	@Override
	public void layout(Recipe recipe, PageLayout page) {
		page.input(48, 24).background().fluid(recipe.input(), recipe.inputAmount());
		for (int i = 0; i < recipe.outputs().size(); i++) {
			// Outputs step 18 pixels right from x 102, so the three fluids land at x 102, 120 and
			// 138, all at y 24.
			page.output(102 + i * 18, 24).background()
					.fluid(recipe.outputs().get(i), recipe.outputAmounts()[i]);
		}
		page.catalyst(75, 31).item(ModBlocksSpace.MACHINE_MILK_REFORMER.get());
	}

	@Override
	public void draw(Recipe recipe, GuiGraphicsExtractor graphics) {
		RecipePanel.universalPage(graphics);
	}
}
