/*
 * Builds a recipe viewer page with one row for each solar system body that has a default
 * atmosphere. Each row lists the atmosphere's fluids as outputs of the atmosphere vent, with each
 * fluid's pressure shown in a tooltip. Rows are made fresh on every rows call from the body traits
 * and stored in the Recipe record. drawBody paints the panel, a planet texture that scrolls over
 * time and the body's name. BedrockDrillingPage uses it too.
 */
package com.ralvetix.integration.recipeviewer;

import com.hbm.integration.recipeviewer.GenericMachinePage;
import com.hbm.integration.recipeviewer.PageIds;
import com.hbm.integration.recipeviewer.PageLayout;
import com.hbm.integration.recipeviewer.RecipePage;
import com.hbm.integration.recipeviewer.RecipePanel;
import com.hbm.util.GameTime;
import com.ralvetix.blocks.AtmosphereBlocksSpace;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystem;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.handler.atmosphere.AtmosphereText;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;

public final class AtmosphereExtractionPage extends RecipePage<AtmosphereExtractionPage.Recipe> {

	public AtmosphereExtractionPage() {
		super(Identifier.fromNamespaceAndPath("ralvetix", "atmosphere_extraction"),
				Recipe.class);
	}

	public List<Recipe> rows() {
		List<Recipe> out = new ArrayList<>();
		for (SolarSystem.Body type : SolarSystem.Body.values()) {
			CelestialBody body = type.getBody();
			// Bodies that do not resolve, or have no default atmosphere, get no row.
			if (body == null) continue;
			CBT_Atmosphere atmo = body.getDefaultTrait(CBT_Atmosphere.class);
			if (atmo == null) continue;

			List<Fluid> fluids = new ArrayList<>();
			List<Double> pressures = new ArrayList<>();
			// Fluids and pressures are added together so that index i in both lists describes the
			// same atmosphere entry, which layout relies on.
			for (CBT_Atmosphere.FluidEntry entry : atmo.fluids) {
				fluids.add(entry.fluid);
				pressures.add(entry.pressure);
			}
			// The row id is derived from this page's id and the body name, so it is unique as long
			// as body names are.
			out.add(new Recipe(PageIds.derived(id(), body.name), body, fluids, pressures));
		}
		return out;
	}

	@Override
	public Identifier rowId(Recipe recipe) {
		return recipe.id();
	}

	public Component title() {
		return Component.translatable("jei.ralvetix.atmosphere_extraction");
	}

	public ItemStack icon() {
		return new ItemStack(AtmosphereBlocksSpace.MACHINE_ATMO_VENT.get());
	}

	public List<ItemStack> catalysts() {
		return List.of(icon());
	}

	@Override
	public void layout(Recipe recipe, PageLayout page) {
		int[][] slots = GenericMachinePage.outputPositions(recipe.fluids().size());
		for (int i = 0; i < slots.length; i++) {
			// The label is built before the lambda so each tooltip keeps its own slot's pressure,
			// rounded to three decimals with an atm suffix.
			String label = AtmosphereText.roundDecimal(recipe.pressures().get(i), 3) + "atm";
			page.output(slots[i][0], slots[i][1])
					.background()
					.fluid(recipe.fluids().get(i))
					.tooltip((rt, tip) -> tip.accept(Component.literal(label)));
		}

		page.catalyst(75, 31)
				.item(AtmosphereBlocksSpace.MACHINE_ATMO_VENT.get());
	}

	@Override
	public void draw(Recipe recipe, GuiGraphicsExtractor gfx) {
		drawBody(gfx, recipe.body());
	}

	/** Panel + scrolling planet texture + centred label, shared with BedrockDrillingPage. */
	static void drawBody(GuiGraphicsExtractor gfx, CelestialBody body) {
		RecipePanel.universalPage(gfx);

		// Cycles from 0 up to 1 every 4000 units of GameTime.now(): at 6000 the offset is
		// 2000/4000 = 0.5.
		float offset = (GameTime.now() % 4000L) / 4000.0F;
		// The texture window is one unit wide and moves by offset, so the planet seems to turn.
		gfx.blit(body.texture, 32, 12, 64, 44, offset, 1.0F + offset, 0, 1);

		// The name is centred at x 48, y 50 in opaque black.
		RecipePanel.centred(gfx, Component.translatable("body." + body.name),
				48, 50, 0xFF000000);
	}

	/**
	 * fluids and pressures are index-aligned lists of the same length.
	 */
	public record Recipe(Identifier id, CelestialBody body, List<Fluid> fluids,
                         List<Double> pressures) {}
}
