/*
 * Draws two HUD overlays that depend on mob effects held by the local player. Each entry point
 * first asks active whether its effect is present and returns without drawing if not, then blits
 * its texture with the GUI textured pipeline.
 */
package com.ralvetix.client;

import com.hbm.render.util.ScreenOverlayRenderer;
import com.ralvetix.potion.HbmPotionSpace;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;

/**
 * Effect-driven HUD overlays: the nitan taint bar and the flashbang whiteout.
 */
public final class SpaceEffectHud {

	public static final Identifier TAINT_BAR =
			Identifier.fromNamespaceAndPath("ralvetix", "taint_bar");
	public static final Identifier FLASHBANG =
			Identifier.fromNamespaceAndPath("ralvetix", "flashbang");

	private static final Identifier FLASHBANG_TEXTURE =
			Identifier.fromNamespaceAndPath("ralvetix", "textures/misc/overlay_flashbang.png");

	private SpaceEffectHud() {}

	/**
	 * Draws an 81 by 12 region starting at (146, 18) of the 256 by 256 misc sheet, placed 92
	 * pixels left of centre and 41 pixels above the bottom; on a 320 by 240 GUI that lands at x
	 * 68, y 199.
	 */
	public static void taintBar(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		if(!active(HbmPotionSpace.NITAN.get())) return;

		graphics.blit(RenderPipelines.GUI_TEXTURED, ScreenOverlayRenderer.misc,
				graphics.guiWidth() / 2 - 92, graphics.guiHeight() - 41,
				146, 18, 81, 12, 256, 256);
	}

	/** Stretches the flashbang texture over the whole screen. */
	public static void flashbang(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		if(!active(HbmPotionSpace.FLASHBANG.get())) return;

		// The region size and the texture size are both the GUI size, so UV runs from 0 to 1 and
		// the whole image maps once across the screen.
		graphics.blit(RenderPipelines.GUI_TEXTURED, FLASHBANG_TEXTURE, 0, 0,
				0, 0, graphics.guiWidth(), graphics.guiHeight(),
				graphics.guiWidth(), graphics.guiHeight());
	}

	/** Whether the local player has the effect; false when there is no player. */
	private static boolean active(MobEffect effect) {
		Player player = Minecraft.getInstance().player;
		return player != null && player.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect));
	}

}
