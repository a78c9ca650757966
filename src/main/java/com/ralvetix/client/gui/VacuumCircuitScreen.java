/*
 * Draws the vacuum circuit machine's screen: the background pass blits the full texture at the GUI
 * origin, then the label pass overlays a power bar, progress arrow and ready lamp from values read
 * off the menu. It also adds the info panel and hover tooltips for power and upgrades before the
 * normal labels are drawn.
 */
package com.ralvetix.client.gui;

import com.hbm.blockentity.UpgradeInfoProvider;
import com.hbm.client.gui.InfoContainerScreen;
import com.hbm.items.machine.upgrade.UpgradeType;
import com.ralvetix.inventory.container.VacuumCircuitMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class VacuumCircuitScreen extends InfoContainerScreen<VacuumCircuitMenu> {

	private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ralvetix", "textures/gui/processing/gui_vac_cir_station.png");

	/**
	 * The power bar is anchored by its bottom edge, so with a height of 52 its top sits at 70 - 52
	 * = 18; the filled sprite comes from texture column 176.
	 */
	private static final int POWER_X = 143;
	private static final int POWER_BOTTOM = 70;
	private static final int POWER_W = 16;
	private static final int POWER_H = 52;

	private static final int PROG_X = 63;
	private static final int PROG_Y = 28;
	private static final int PROG_U = 192;
	private static final int PROG_V = 0;
	private static final int PROG_W = 33;
	private static final int PROG_H = 14;

	private static final int READY_X = 146;
	private static final int READY_Y = 4;
	private static final int READY_U = 176;
	private static final int READY_V = 52;
	private static final int READY_W = 9;
	private static final int READY_H = 12;

	private static final int UPGRADE_X = 78;
	private static final int UPGRADE_Y = 76;
	private static final int UPGRADE_W = 8;
	private static final int UPGRADE_H = 8;

	public VacuumCircuitScreen(VacuumCircuitMenu menu, Inventory inv, Component title) {
		super(menu, inv, title, 176, 204);
		this.titleLabelY = 6;
		// With a height of 204 this puts the inventory label at 204 - 96 + 2 = 110.
		this.inventoryLabelY = imageHeight - 96 + 2;
	}

	protected int titleCenterX() {
		// Centers the title 18 pixels left of the middle, at 176 / 2 - 18 = 70.
		return imageWidth / 2 - 18;
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		super.extractBackground(g, mouseX, mouseY, partialTick);
		// base background
		g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0f, 0f, imageWidth, imageHeight, 256, 256);
	}

	@Override
	protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {
		// power bar (fills from bottom)
		long power = menu.getPower();
		long maxPower = menu.getMaxPower();
		// Example: power 500 of 1000 gives 500 * 52 / 1000 = 26 pixels; Math.max keeps a zero max
		// from dividing by zero.
		int bw = (int) (power * POWER_H / Math.max(maxPower, 1));
		// The source v of POWER_H - bw takes the lower part of the sprite, so the fill grows
		// upward from the bottom.
		if (bw > 0)
			g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, POWER_X, POWER_BOTTOM - bw, 176f, POWER_H - bw, POWER_W, bw, 256, 256);

		// progress arrow
		int progW = menu.getProgress() * PROG_W / Math.max(menu.getProcessTime(), 1);
		// Example: progress 60 of a 120 process time gives 60 * 33 / 120 = 16 pixels of arrow,
		// drawn from the left.
		if (progW > 0)
			g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, PROG_X, PROG_Y, PROG_U, PROG_V, progW, PROG_H, 256, 256);

		// ready lamp
		if (power >= menu.getConsumption())
			g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, READY_X, READY_Y, READY_U, READY_V, READY_W, READY_H, 256, 256);

		// info panel
		drawInfoPanel(g, UPGRADE_X, UPGRADE_Y, UPGRADE_W, UPGRADE_H, 8);
		// The hover area spans y 18 to 70, matching the bar drawn above.
		drawElectricityInfo(g, mouseX, mouseY, POWER_X, POWER_BOTTOM - POWER_H, POWER_W, POWER_H, power, maxPower);
		// The cast throws if the menu's block entity does not implement UpgradeInfoProvider.
		drawCustomInfoStat(g, mouseX, mouseY, UPGRADE_X, UPGRADE_Y, UPGRADE_W, UPGRADE_H, UPGRADE_X, UPGRADE_Y,
			upgradeInfo((UpgradeInfoProvider) menu.blockEntity(), UpgradeType.SPEED, UpgradeType.POWER));

		// This is called last so the labels draw over the bars and lamps blitted above.
		super.extractLabels(g, mouseX, mouseY);
	}
}
