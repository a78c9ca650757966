/*
 * Draws the transporter rocket pad: ten fluid tanks with gauge tooltips, the current threshold as
 * a percentage, and minus and plus buttons beside it. Everything is read from menu.blockEntity()
 * each frame. A button click sends the threshold the client last saw, plus or minus ten, as a new
 * absolute value.
 */
package com.ralvetix.client.gui;

import com.hbm.client.gui.InfoContainerScreen;
import com.hbm.packet.PacketWire;
import com.ralvetix.blockentity.machine.TransporterRocketBlockEntity;
import com.ralvetix.inventory.container.TransporterRocketMenu;
import com.ralvetix.packet.layout.SpaceTransporterThreshold;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class TransporterRocketScreen extends InfoContainerScreen<TransporterRocketMenu> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ralvetix", "textures/gui/machine/gui_transporter_rocket.png");

    /**
     * Tanks 0-3 receive below the first grid, 4-7 send below the second, and the two fuel tanks
     * 8 and 9 stand above their identifier slots on the right.
     */
    private static final int[][] TANKS = {
            {8, 74, 16, 28}, {26, 74, 16, 28}, {44, 74, 16, 28}, {62, 74, 16, 28},
            {98, 74, 16, 28}, {116, 74, 16, 28}, {134, 74, 16, 28}, {152, 74, 16, 28},
            {188, 34, 16, 52}, {206, 34, 16, 52}
    }; // x   y   w   h

    private static final int MINUS_X = 152;
    private static final int PLUS_X = 170;
    private static final int BUTTON_Y = 106;
    private static final int BUTTON_W = 16;
    /**
     * Both buttons are 16 by 16 on the threshold's row: minus at x 152 and plus at 170, to the
     * right of the threshold text at x 98.
     */
    private static final int BUTTON_H = 16;

    public TransporterRocketScreen(TransporterRocketMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 230, 236);
        // The inventory label goes 96 pixels above the bottom plus 2, which is y 142 for this
        // 236-high image.
        this.inventoryLabelY = this.imageHeight - 96 + 2;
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
        TransporterRocketBlockEntity pad = menu.blockEntity();
        for (int i = 0; i < TANKS.length; i++) {
            int[] tank = TANKS[i];
            // Row i of TANKS draws pad.tanks[i], so the pad needs at least ten tanks, in the order
            // the layout describes.
            drawFluidBar(graphics, tank[0], tank[1], tank[2], tank[3], pad.tanks[i]);
            drawFluidGaugeInfo(graphics, mouseX, mouseY, tank[0], tank[1], tank[2], tank[3], pad.tanks[i]);
        }
        graphics.text(this.font, pad.threshold + "%", 98, 110, 0xFFFFFFFF, false);
        drawCustomInfoStat(graphics, mouseX, mouseY, 98, 106, 50, 16,
                List.of(Component.translatable("desc.gui.transporterRocket.threshold")));
        super.extractLabels(graphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        boolean handled = super.mouseClicked(event, doubleClick);
        int x = (int) event.x();
        int y = (int) event.y();
        // Ten percent a click; the block entity keeps the threshold within 0 to 100.
        int step = checkClick(x, y, MINUS_X, BUTTON_Y, BUTTON_W, BUTTON_H) ? -10
                : checkClick(x, y, PLUS_X, BUTTON_Y, BUTTON_W, BUTTON_H) ? 10 : 0;
        if (step != 0) {
            playClick();
            // The new value is computed from the threshold as last synced to the client, so a
            // threshold of 50 and a plus click send 60.
            PacketWire.sendToServer(SpaceTransporterThreshold.encode(menu.containerId, menu.blockEntity().threshold + step));
            return true;
        }
        return handled;
    }
}
