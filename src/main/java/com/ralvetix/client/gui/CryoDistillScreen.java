/*
 * Draws the container screen for a machine with one power gauge and five fluid tanks. The
 * background blits the whole panel texture at the screen corner. The label pass then overlays the
 * power fill cut from that same texture, draws each tank's fluid, and registers hover tooltips for
 * the tanks and the power gauge before the base labels. Tank contents are read straight from the
 * block entity's tanks array by the same index as TANK_X, so that array needs at least five
 * entries.
 */
package com.ralvetix.client.gui;

import com.hbm.client.gui.InfoContainerScreen;
import com.ralvetix.blockentity.machine.CryoDistillBlockEntity;
import com.ralvetix.inventory.container.CryoDistillMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class CryoDistillScreen extends InfoContainerScreen<CryoDistillMenu> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ralvetix", "textures/gui/processing/gui_cryodistill.png");

    /**
     * Shared bottom edge of the gauges: their top at y 18 plus HEIGHT 52 gives 70.
     */
    private static final int BOTTOM = 70;
    private static final int HEIGHT = 52;
    private static final int WIDTH = 16;
    private static final int POWER_X = 26;
    private static final int[] TANK_X = {44, 80, 98, 116, 134};

    public CryoDistillScreen(CryoDistillMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 176, 238);
        this.titleLabelY = 5;
        this.inventoryLabelY = this.imageHeight - 96 + 2;
    }

    protected int titleColor() { return 0xFFFFFFFF; }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos,
                0.0F, 0.0F, this.imageWidth, this.imageHeight,
                256, 256);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        long power = menu.getPower();

        // Label-pass coordinates are relative to the panel corner, unlike the background blit,
        // which adds leftPos and topPos. Power is scaled against a capacity of 1,000,000 in long
        // arithmetic before narrowing; for example, 500,000 gives 500,000*52/1,000,000 = 26
        // pixels. The source v of HEIGHT - p takes the bottom p rows of the sprite, so the bar
        // grows upward from BOTTOM.
        int p = (int) (power * (long) HEIGHT / 1_000_000L);
        if (p > 0)
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, POWER_X, BOTTOM - p,
                    176, HEIGHT - p, WIDTH, p, 
                    256, 256);
        CryoDistillBlockEntity be = (CryoDistillBlockEntity) menu.blockEntity();
        for (int i = 0; i < TANK_X.length; i++) {
            drawFluidBar(graphics, TANK_X[i], 18, WIDTH, HEIGHT, be.tanks[i]);
        }
        for (int i = 0; i < TANK_X.length; i++) {
            drawFluidGaugeInfo(graphics, mouseX, mouseY, TANK_X[i], 18, WIDTH, HEIGHT, be.tanks[i]);
        }
        drawElectricityInfo(graphics, mouseX, mouseY, POWER_X, 18, WIDTH, HEIGHT, power, 1_000_000L);
        // Called last, so the title and inventory labels are drawn over the gauges.
        super.extractLabels(graphics, mouseX, mouseY);
    }
}
