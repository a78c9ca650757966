/*
 * Builds a recipe viewer page that lists what the excavator can drill on each solar system body.
 * rows makes one record for every body that resolves, with an ore sample if the body has celestial
 * bedrock ore and a stack of packed ice if it has ice. layout places these as outputs at the
 * generic positions, with the excavator as catalyst. Drawing reuses
 * AtmosphereExtractionPage.drawBody to show the body's texture and name.
 */
package com.ralvetix.integration.recipeviewer;

import com.hbm.blocks.ModBlocks;
import com.hbm.integration.recipeviewer.GenericMachinePage;
import com.hbm.integration.recipeviewer.PageIds;
import com.hbm.integration.recipeviewer.PageLayout;
import com.hbm.integration.recipeviewer.RecipePage;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystem;
import com.ralvetix.items.special.CelestialBedrockOre;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class BedrockDrillingPage extends RecipePage<BedrockDrillingPage.Recipe> {

	public BedrockDrillingPage() {
		super(Identifier.fromNamespaceAndPath("ralvetix", "bedrock_drilling"),
				Recipe.class);
	}

	public List<Recipe> rows() {
		List<Recipe> out = new ArrayList<>();
		for (SolarSystem.Body type : SolarSystem.Body.values()) {
			CelestialBody body = type.getBody();
			// Only bodies that fail to resolve are skipped; every other body gets a row.
			if (body == null) continue;

			List<ItemStack> outputs = new ArrayList<>();
			// The sample is added only if the body has ore registered for it.
			if (CelestialBedrockOre.get(type) != null) {
				outputs.add(CelestialBedrockOre.sample(type));
			}
			if (body.hasIce) {
				// Icy bodies always show a fixed stack of 32 packed ice.
				outputs.add(new ItemStack(Items.PACKED_ICE, 32));
			}
			// A body with neither ore nor ice still gets a row, with an empty output list.
			out.add(new Recipe(PageIds.derived(id(), body.name), body, outputs));
		}
		return out;
	}

	@Override
	public Identifier rowId(Recipe recipe) {
		return recipe.id();
	}

	public Component title() {
		return Component.translatable("jei.ralvetix.bedrock_drilling");
	}

	public ItemStack icon() {
		return new ItemStack(ModBlocks.MACHINE_EXCAVATOR.get());
	}

	public List<ItemStack> catalysts() {
		return List.of(icon());
	}

	@Override
	public void layout(Recipe recipe, PageLayout page) {
		// There is one output slot for each listed output, in the order rows added them.
		int[][] slots = GenericMachinePage.outputPositions(recipe.outputs().size());
		for (int i = 0; i < slots.length; i++) {
			page.output(slots[i][0], slots[i][1])
					.background()
					.item(recipe.outputs().get(i));
		}

		page.catalyst(75, 31)
				.item(ModBlocks.MACHINE_EXCAVATOR.get());
	}

	@Override
	public void draw(Recipe recipe, GuiGraphicsExtractor gfx) {
		AtmosphereExtractionPage.drawBody(gfx, recipe.body());
	}

	/**
	 * The id is derived from the page id and the body name.
	 */
	public record Recipe(Identifier id, CelestialBody body, List<ItemStack> outputs) {}
}
