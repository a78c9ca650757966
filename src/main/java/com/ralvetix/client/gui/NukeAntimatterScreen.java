/*
 * Screen for the antimatter bomb menu: it draws the background, lights overlays from the block
 * entity's core and started flags, prints the countdown, and hosts one seconds field and a start
 * button. Every edit of the field is parsed and sent to the server as a timer packet. A click on
 * the start area sends a start packet while the bomb is not yet started. Both packets carry the
 * menu's container id, and the screen keeps no copy of the timer, reading menu.blockEntity() again
 * on every frame.
 */
package com.ralvetix.client.gui;

import com.hbm.client.gui.InfoContainerScreen;
import com.hbm.packet.PacketWire;
import com.ralvetix.blockentity.bomb.NukeAntimatterBlockEntity;
import com.ralvetix.inventory.container.NukeAntimatterMenu;
import com.ralvetix.packet.layout.SpaceAntimatterStart;
import com.ralvetix.packet.layout.SpaceAntimatterTimer;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class NukeAntimatterScreen extends InfoContainerScreen<NukeAntimatterMenu> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ralvetix", "textures/gui/weapon/gui_nuke_antimatter.png");

    /**
     * One rectangle serves the lit overlay, the tooltip and the click test, so moving the button
     * means changing only these four values.
     */
    private static final int START_X = 72;
    private static final int START_Y = 40;
    private static final int START_W = 32;
    private static final int START_H = 18;

    private EditBox seconds;

    public NukeAntimatterScreen(NukeAntimatterMenu menu, Inventory inventory, Component title) {
        // The player rows sit 56 pixels lower than usual, so the image is that much taller.
        super(menu, inventory, title, 176, 222);
    }

    @Override
    protected void init() {
        super.init();
        seconds = new EditBox(this.font, this.leftPos + 70, this.topPos + 88, 36, 12, Component.empty());
        seconds.setTextColor(0xFFFF0000);
        seconds.setBordered(false);
        // The block entity's timer is divided by 20 to turn ticks into seconds, so 1200 shows as
        // 60; integer division drops any partial second.
        seconds.setValue(Integer.toString(menu.blockEntity().timer / 20));
        // The responder is set after setValue, so filling in the starting value does not send a
        // timer packet when the screen opens.
        seconds.setResponder(this::setTimer);
        this.addRenderableWidget(seconds);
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
        NukeAntimatterBlockEntity bomb = menu.blockEntity();
        // The core lamp lights while the antimatter pellet is in, the start button once armed.
        if (bomb.core)
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 81, 34,
                    176, 0, 16, 4,
                    256, 256);
        // The lit start button is cut from the texture at 176,4 with the same size as the click
        // area.
        if (bomb.started)
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, START_X, START_Y,
                    176, 4, START_W, START_H,
                    256, 256);
        graphics.text(this.font, bomb.getMinutes() + ":" + bomb.getSeconds(), 75, 66, 0xFFFF0000, false);
        drawCustomInfoStat(graphics, mouseX, mouseY, START_X, START_Y, START_W, START_H,
                List.of(Component.translatable("desc.gui.nukeAntimatter.start")));
        drawCustomInfoStat(graphics, mouseX, mouseY, 68, 86, 40, 14,
                List.of(Component.translatable("desc.gui.nukeAntimatter.timer",
                        NukeAntimatterBlockEntity.MIN_SECONDS, NukeAntimatterBlockEntity.MAX_SECONDS)));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        boolean handled = super.mouseClicked(event, doubleClick);
        // Once the bomb has started, clicks on the start area fall through to the result of super,
        // so no second start packet goes out.
        if (!menu.blockEntity().started && checkClick((int) event.x(), (int) event.y(), START_X, START_Y, START_W, START_H)) {
            playClick();
            PacketWire.sendToServer(SpaceAntimatterStart.encode(menu.containerId));
            return true;
        }
        return handled;
    }

    /** Only whole seconds go out; the block entity clamps them to its range. */
    private void setTimer(String value) {
        // Runs on every change of the field, so each keystroke that leaves a number sends a
        // packet: " 45 " is stripped and sends 45, while "4a" or an empty box throws and sends
        // nothing.
        try {
            PacketWire.sendToServer(SpaceAntimatterTimer.encode(menu.containerId, Integer.parseInt(value.strip())));
        } catch (NumberFormatException e) {
            // A half-typed or empty value keeps the timer as it is.
        }
    }
}
