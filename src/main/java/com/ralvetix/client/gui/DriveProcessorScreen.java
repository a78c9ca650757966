/*
 * Shows a drive-processing machine and turns clicks on its two 18x18 buttons into packets for the
 * server. Each frame reads isProcessing, power, progress and status directly from the menu's block
 * entity. It uses them to draw a power bar, a pressed look and a progress arrow while processing,
 * a status line, and tooltips for both buttons. Clicks on the process area send a toggle request,
 * and clicks on the clone area send a clone request; both packets carry only the container id,
 * plus the requested state for the toggle.
 */
package com.ralvetix.client.gui;

import com.hbm.client.gui.InfoContainerScreen;
import com.hbm.packet.PacketWire;
import com.ralvetix.blockentity.machine.DriveProcessorBlockEntity;
import com.ralvetix.inventory.container.DriveProcessorMenu;
import com.ralvetix.packet.layout.SpaceDriveProcessorClone;
import com.ralvetix.packet.layout.SpaceDriveProcessorProcess;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class DriveProcessorScreen extends InfoContainerScreen<DriveProcessorMenu> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ralvetix", "textures/gui/processing/gui_drive_processor.png");

    private static final int WIDTH = 176;

    public DriveProcessorScreen(DriveProcessorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, WIDTH, 207);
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
        DriveProcessorBlockEntity machine = (DriveProcessorBlockEntity) menu.blockEntity();
        // While processing, an 18x18 sprite covers the process button at 38,61, the same rectangle
        // that the tooltip and click checks use.
        if (machine.isProcessing)
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 38, 61,
                    192, 28, 18, 18, 
                    256, 256);
        // Power capacity here is 2000; for example, 1000 stored gives 1000*52/2000 = 26 pixels,
        // filled upward from y 70.
        int p = (int) (machine.power * 52L / 2000);
        if (p > 0)
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 134, 70 - p,
                    176, 52 - p, 16, p, 
                    256, 256);
        if (machine.isProcessing) {
            // Progress is read as a percentage of a 44-pixel arrow; for example, 50 gives 22
            // pixels. Integer division drops anything under one pixel, so progress 0 to 2 draws
            // nothing.
            p = machine.progress * 44 / 100;
            if (p > 0)
                graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 59, 63,
                        192, 14, p, 14, 
                        256, 256);
        }
        
        graphics.text(this.font, machine.status.text(), 41, 86, 0xFFFFFFFF, false);
        drawElectricityInfo(graphics, mouseX, mouseY, 134, 18, 16, 52, machine.power, 2000);
        drawCustomInfoStat(graphics, mouseX, mouseY, 49, 17, 18, 18,
                List.of(Component.translatable("desc.gui.driveProcessor.clone")));
        drawCustomInfoStat(graphics, mouseX, mouseY, 38, 61, 18, 18, 
                List.of(Component.translatable("desc.gui.driveProcessor.process")));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // The base handler runs first, and its result is returned whatever happens below, so
        // button hits do not mark the click as handled.
        boolean handled = super.mouseClicked(event, doubleClick);
        DriveProcessorBlockEntity machine = (DriveProcessorBlockEntity) menu.blockEntity();
        int x = (int) event.x();
        int y = (int) event.y();
        if (checkClick(x, y, 38, 61, 18, 18)) {
            playClick();
            // Sends the opposite of the client's current isProcessing, so the button acts as a
            // toggle based on the last synced state.
            PacketWire.sendToServer(SpaceDriveProcessorProcess.encode(menu.containerId, !machine.isProcessing));
        }
        // Checked independently of the process button; the two rectangles overlap, so a click at x
        // 49 to 55, y 61 to 78 matches neither, but clicks are not exclusive in code.
        if (checkClick(x, y, 49, 17, 18, 18)) {
            playClick();
            PacketWire.sendToServer(SpaceDriveProcessorClone.encode(menu.containerId));
        }
        return handled;
    }
}
