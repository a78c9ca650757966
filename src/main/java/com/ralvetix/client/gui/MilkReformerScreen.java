/*
 * Draws a milk reformer screen with a horizontal power bar and four fluid tanks. The background is
 * blitted at the panel corner. The label pass sizes the power bar from the menu's power value and
 * draws each tank from a table of fill rectangles. A second table gives each tank's hover area,
 * indexed the same way into the block entity's tanks array.
 */
package com.ralvetix.client.gui;

import com.hbm.client.gui.InfoContainerScreen;
import com.ralvetix.blockentity.machine.MilkReformerBlockEntity;
import com.ralvetix.inventory.container.MilkReformerMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class MilkReformerScreen extends InfoContainerScreen<MilkReformerMenu> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ralvetix", "textures/gui/processing/gui_milk_reformer.png");

    private static final int POWER_X = 98;
    private static final int POWER_Y = 13;
    private static final int POWER_U = 176;
    private static final int POWER_V = 6;
    private static final int POWER_W = 63;
    private static final int POWER_H = 6;
    /**
     * Each row is the fill rectangle for the tank at the same index. The first is a tall 5x30 bar;
     * the other three are small 3x10 bars.
     */
    private static final int[][] TANK_BARS = {
            {50, 32, 5, 30},
            {101, 53, 3, 10},
            {128, 53, 3, 10},
            {155, 53, 3, 10}
    }; //  x   y   w   h
    /**
     * Hover areas are larger than the fill rectangles, so tooltips trigger around each bar, not
     * only on it.
     */
    private static final int[][] TANK_INFO = {
            {45, 38, 16, 29},
            {90, 55, 21, 10},
            {117, 55, 21, 10},
            {143, 55, 21, 10}
    }; // x   y   w   h

    public MilkReformerScreen(MilkReformerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 176, 238);
        this.inventoryLabelY = this.imageHeight - 96 + 2;
    }

    protected boolean drawTitle() {
        return false;
    }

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
        // Power fills width rather than height: for example, 500,000 out of 1,000,000 gives
        // 500,000*63/1,000,000 = 31 pixels, drawn left to right at full POWER_H.
        int p = (int) (power * POWER_W / 1_000_000L);
        if (p > 0)
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, POWER_X, POWER_Y,
                    POWER_U, POWER_V, p, POWER_H, 
                    256, 256);
        MilkReformerBlockEntity be = (MilkReformerBlockEntity) menu.blockEntity();
        for (int i = 0; i < TANK_BARS.length; i++) {
            int[] bar = TANK_BARS[i];
            drawFluidBar(graphics, bar[0], bar[1], bar[2], bar[3], be.tanks[i]);
        }
        for (int i = 0; i < TANK_INFO.length; i++) {
            int[] info = TANK_INFO[i];
            drawFluidGaugeInfo(graphics, mouseX, mouseY, info[0], info[1], info[2], info[3], be.tanks[i]);
        }
        // The tooltip area, 70x20 from 98,8, encloses the 63x6 bar at 98,13 with a margin.
        drawElectricityInfo(graphics, mouseX, mouseY, 98, 8, 70, 20, power, 1_000_000L);
        super.extractLabels(graphics, mouseX, mouseY);
    }
}
