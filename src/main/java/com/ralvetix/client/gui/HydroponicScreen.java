/*
 * Draws a hydroponic machine screen with two fluid tanks, a short power gauge, a fertilizer level
 * bar and a powered indicator. The label pass scales menu values into sprite heights cut from the
 * panel texture, then draws the tanks and their tooltips. After the whole screen is drawn, an
 * empty fertilizer slot hovered with nothing on the cursor shows a cycling tooltip of accepted
 * fertilizers.
 */
package com.ralvetix.client.gui;

import com.hbm.client.gui.GUIElements;
import com.hbm.client.gui.InfoContainerScreen;
import com.ralvetix.blockentity.machine.HydroponicBlockEntity;
import com.ralvetix.inventory.container.HydroponicMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class HydroponicScreen extends InfoContainerScreen<HydroponicMenu> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ralvetix", "textures/gui/machine/gui_hydrobay.png");

    private static final int TANK_TOP = 18;
    private static final int TANK_HEIGHT = 52;
    private static final int WIDTH = 16;
    private static final int[] TANK_X = {13, 31};
    private static final int POWER_X = 147;
    /**
     * The power gauge spans from TANK_TOP 18 down to 52, which is POWER_HEIGHT 34 tall.
     */
    private static final int POWER_BOTTOM = 52;
    private static final int POWER_HEIGHT = 34;

    public HydroponicScreen(HydroponicMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 176, 186);
        this.titleLabelY = 5;
        this.inventoryLabelY = this.imageHeight - 96 + 2;
    }

    protected int titleCenterX() { return 97; }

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
        // Scaled against a capacity of 2000; for example, 1000 stored gives 1000*34/2000 = 17
        // pixels.
        int p = (int) (power * POWER_HEIGHT / 2000L);
        if (p > 0)
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, POWER_X, POWER_BOTTOM - p,
                    176, POWER_HEIGHT - p, 16, p, 
                    256, 256);
        // Fertilizer is measured against 200 over a 32-pixel bar; for example, 100 gives 16
        // pixels, growing upward from y 69.
        int f = menu.getFertilizer() * 32 / 200;
        if (f > 0)
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 102, 69 - f,
                    192, 32 - f, 6, f, 
                    256, 256);
        // A 9x12 indicator is shown once stored power reaches 200, a tenth of capacity.
        if (power >= 200)
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 151, 4,
                    176, 34, 9, 12, 
                    256, 256);
        HydroponicBlockEntity be = (HydroponicBlockEntity) menu.blockEntity();
        for (int i = 0; i < TANK_X.length; i++) {
            drawFluidBar(graphics, TANK_X[i], TANK_TOP, WIDTH, TANK_HEIGHT, be.tanks[i]);
        }
        for (int i = 0; i < TANK_X.length; i++) {
            drawFluidGaugeInfo(graphics, mouseX, mouseY, TANK_X[i], TANK_TOP, WIDTH, TANK_HEIGHT, be.tanks[i]);
        }
        // The power tooltip area reuses TANK_TOP as its top, matching the gauge drawn from
        // POWER_BOTTOM - p.
        drawElectricityInfo(graphics, mouseX, mouseY, POWER_X, TANK_TOP, WIDTH, POWER_HEIGHT, power, 2000L);
        super.extractLabels(graphics, mouseX, mouseY);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The fertilizer hint is drawn after the full screen so it lies over everything else.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        Slot fertilizer = menu.getSlot(1);
        // Slot 1 is treated as the fertilizer slot. The hint appears only when the cursor stack is
        // empty, that slot is empty, and the mouse is over its 16x16 area.
        if (menu.getCarried().isEmpty() && !fertilizer.hasItem() && isHovering(fertilizer.x, fertilizer.y, 16, 16, mouseX, mouseY)) {
            GUIElements.cyclingStackTooltip(graphics, this.font, null, 
                    HydroponicBlockEntity.validFertilizers(), mouseX, mouseY);
        }
    }
}
