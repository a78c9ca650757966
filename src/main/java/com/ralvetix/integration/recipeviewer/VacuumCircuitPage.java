/*
 * Supplies the recipe-viewer page for the vacuum circuit machine, with rows taken from
 * VacuumCircuitRecipes.INSTANCE and keyed by recipe identifier. layout fills one shared block of
 * input positions, wafer stages first and pcb parts after. It then adds the single item output and
 * the machine as catalyst. draw adds the recipe's duration and power as right-aligned text over
 * the shared background.
 */
package com.ralvetix.integration.recipeviewer;

import com.hbm.integration.recipeviewer.GenericMachinePage;
import com.hbm.integration.recipeviewer.PageLayout;
import com.hbm.integration.recipeviewer.RecipePage;
import com.hbm.integration.recipeviewer.RecipePanel;
import com.ralvetix.blocks.IndustryBlocksSpace;
import com.ralvetix.inventory.recipes.VacuumCircuitRecipe;
import com.ralvetix.inventory.recipes.VacuumCircuitRecipes;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Circuit Sealer: wafer inputs first, then the pcb inputs, with duration and power consumption
 * drawn on the right.
 */
public final class VacuumCircuitPage extends RecipePage<VacuumCircuitRecipe> {
	public VacuumCircuitPage() {
		super(Identifier.fromNamespaceAndPath("ralvetix", "vacuum_circuit"), VacuumCircuitRecipe.class);
	}

	public List<VacuumCircuitRecipe> rows() {
		return VacuumCircuitRecipes.INSTANCE.recipes();
	}

	@Override
	public Identifier rowId(VacuumCircuitRecipe row) {
		return row.recipeId().identifier();
	}

	public Component title() {
		return Component.translatable(IndustryBlocksSpace.MACHINE_VACUUM_CIRCUIT.get().getDescriptionId());
	}

	public ItemStack icon() {
		return new ItemStack(IndustryBlocksSpace.MACHINE_VACUUM_CIRCUIT.get());
	}

	public List<ItemStack> catalysts() {
		return List.of(icon());
	}

	@Override
	public void layout(VacuumCircuitRecipe recipe, PageLayout page) {
		var wafer = recipe.wafer();
		// One position table serves both groups, so it is sized by the sum of the two array
		// lengths.
		int[][] inputs = GenericMachinePage.universalInputPositions(wafer.length + recipe.pcb.length);
		// next carries over from the wafer loop into the pcb loop: with two wafer stages and three
		// parts, the stages use positions 0 and 1 and the parts use 2 to 4.
		int next = 0;
		for (var stage : wafer) {
			// Each input slot gets the whole displayStacks() list of its stage or part, rather
			// than a single item.
			page.input(inputs[next][0], inputs[next][1]).background().items(stage.displayStacks());
			next++;
		}
		for (var part : recipe.pcb) {
			page.input(inputs[next][0], inputs[next][1]).background().items(part.displayStacks());
			next++;
		}
		page.output(102, 24).background().item(recipe.output());
		page.catalyst(75, 31).item(IndustryBlocksSpace.MACHINE_VACUUM_CIRCUIT.get());
	}

	@Override
	public void draw(VacuumCircuitRecipe recipe, GuiGraphicsExtractor graphics) {
		RecipePanel.universalPage(graphics);
		// Both numbers are formatted with Locale.ROOT and digit grouping, so 12000 shows as 12,000
		// in every client locale. The two lines share the right edge at x 160 and the same colour,
		// 12 pixels apart.
		RecipePanel.rightAligned(graphics,
				Component.translatable("jei.hbm.duration",
						String.format(Locale.ROOT, "%,d", recipe.duration)),
				160, 43, 0xFF404040);
		RecipePanel.rightAligned(graphics,
				Component.translatable("jei.hbm.consumption_padded",
						String.format(Locale.ROOT, "%,d", recipe.power)),
				160, 55, 0xFF404040);
	}
}
