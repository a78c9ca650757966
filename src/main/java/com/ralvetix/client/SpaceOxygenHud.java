/*
 * Draws the space oxygen HUD in place of the vanilla air row. replacesAir decides whether it
 * applies, vanillaAirTop finds where that row would sit, and render stacks a bubble row and an
 * optional tank gauge upward from that top, returning the height used. The gauge is not drawn
 * immediately but queued as a GUI element that builds its own untextured quads later, so it holds
 * a copy of the current pose.
 */
package com.ralvetix.client;

import com.hbm.render.util.Vertices;
import com.ralvetix.handler.atmosphere.SpaceLivingProps;
import com.ralvetix.items.armor.ArmorUtilSpace;
import com.ralvetix.items.armor.ModOxyItem;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.TextureSetup;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.state.gui.GuiElementRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fc;
import org.jspecify.annotations.Nullable;

/**
 * Renders the oxygen bubbles and the oxygen tank gauge in place of vanilla's air row.
 */
public final class SpaceOxygenHud {

	private static final Identifier AIR = Identifier.withDefaultNamespace("hud/air");
	private static final Identifier AIR_POPPING = Identifier.withDefaultNamespace("hud/air_bursting");

	private SpaceOxygenHud() {}

	/** Top edge of vanilla's air row, lifted by extra rows of mount hearts. */
	public static int vanillaAirTop(Player player, int guiHeight) {
		int mountHealth = 0;
		if(player.getVehicle() instanceof LivingEntity mount && mount.showVehicleHealth()) {
			// Hearts are half the max health, rounded, capped at 30; the int cast happens before
			// the division, so a max health of 53 gives 26 hearts, 3 rows, and lifts the top by
			// 20.
			mountHealth = Math.min((int) (mount.getMaxHealth() + 0.5f) / 2, 30);
		}
		int healthRows = (int) Math.ceil(mountHealth / 10.0);
		return guiHeight - 49 - Math.max(0, healthRows - 1) * 10;
	}

	public static boolean replacesAir(Player player) {
		// True whenever oxygen is below 100 or any oxygen tank is worn, even at full oxygen.
		return SpaceLivingProps.getOxy(player) < 100 || !ArmorUtilSpace.getOxygenTank(player).isEmpty();
	}

	/**
	 * @return the height taken above {@code top}
	 */
	public static int render(GuiGraphicsExtractor graphics, Player player, int right, int top) {
		int taken = 0;

		int oxygen = SpaceLivingProps.getOxy(player);
		if(oxygen < 100) {
			// With oxygen 41, full is ceil(3.9) = 4 and partial is ceil(4.1) - 4 = 1, giving four
			// whole bubbles and one bursting one; at 50 both ceilings are 5, so no bursting bubble
			// shows.
			int full = Mth.ceil((oxygen - 2) * 10.0 / 100.0);
			int partial = Mth.ceil(oxygen * 10.0 / 100.0) - full;
			for(int i = 0; i < full + partial; i++) {
				// Bubbles run right to left, 8 pixels apart, the first starting 9 pixels in from
				// the right edge.
				graphics.blitSprite(RenderPipelines.GUI_TEXTURED, i < full ? AIR : AIR_POPPING,
						right - i * 8 - 9, top, 9, 9);
			}
			taken += 10;
		}

		ItemStack tank = ArmorUtilSpace.getOxygenTank(player);
		if(!tank.isEmpty() && tank.getItem() instanceof ModOxyItem oxy) {
			float fuel = (float) oxy.getFuel(tank) / oxy.getMaxFuel();
			// When the bubble row was drawn, taken is already 10, so the gauge sits above that row
			// at top - 7.
			float y = top - taken + 3;
			// Copied because the graphics pose can change after this call while the element is
			// only built later.
			Matrix3x2f pose = new Matrix3x2f(graphics.pose());
			graphics.guiRenderState.addGuiElement(new Gauge(pose, right, y, fuel,
					new ScreenRectangle(right - 82, (int) y - 1, 83, 6).transformMaxBounds(pose)));
			taken += 6;
		}

		return taken;
	}

	/** Tank gauge: a grey backing quad with a fill bar anchored to the right edge. */
	private record Gauge(Matrix3x2fc pose, float right, float top, float fill,
			ScreenRectangle bounds) implements GuiElementRenderState {

		@Override
		public void buildVertices(VertexConsumer buffer) {
			// The backing quad spans right - 81.5 to right + 0.5 and top - 0.5 to top + 4.5, half
			// a pixel outside the 81 by 4 bar on every side.
			int back = rgb(0.25f, 0.25f, 0.25f);
			Vertices.emit(buffer, pose, right - 81.5f, top - 0.5f, back);
			Vertices.emit(buffer, pose, right - 81.5f, top + 4.5f, back);
			Vertices.emit(buffer, pose, right + 0.5f, top + 4.5f, back);
			Vertices.emit(buffer, pose, right + 0.5f, top - 0.5f, back);

			// Red when empty, shifting to cyan when full.
			int bar = rgb(1 - fill, fill, fill);
			// The bar grows leftward from the right edge; at fill 0.5 it is 40.5 pixels wide and
			// coloured 0xFF7F7F7F.
			Vertices.emit(buffer, pose, right - 81 * fill, top, bar);
			Vertices.emit(buffer, pose, right - 81 * fill, top + 4, bar);
			Vertices.emit(buffer, pose, right, top + 4, bar);
			Vertices.emit(buffer, pose, right, top, bar);
		}

		private static int rgb(float r, float g, float b) {
			// Packs an opaque ARGB value with each channel truncated, so 1.0 gives 255 and 0.5
			// gives 127.
			return 0xFF000000 | (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255);
		}

		@Override
		public RenderPipeline pipeline() {
			return RenderPipelines.GUI;
		}

		@Override
		public TextureSetup textureSetup() {
			return TextureSetup.noTexture();
		}

		@Override
		public @Nullable ScreenRectangle scissorArea() {
			// No scissor area, so the gauge is not clipped.
			return null;
		}
	}
}
