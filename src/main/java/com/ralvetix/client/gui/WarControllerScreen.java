/*
 * Lets the player type an X and Z target and send it with the set button, and shows where a drive
 * in the drive slot points. The two coordinate boxes are created fresh in init and always start at
 * 0. A click on the set button parses both and sends them together in one packet tagged with the
 * container id. The drive tooltip is rebuilt each frame from whatever stack the block entity holds
 * in its drive slot.
 */
package com.ralvetix.client.gui;

import com.hbm.client.gui.InfoContainerScreen;
import com.hbm.packet.PacketWire;
import com.ralvetix.blockentity.machine.WarControllerBlockEntity;
import com.ralvetix.inventory.container.WarControllerMenu;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.packet.layout.SpaceWarControllerTarget;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class WarControllerScreen extends InfoContainerScreen<WarControllerMenu> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ralvetix", "textures/gui/machine/gui_war_controller.png");

    /**
     * The set button's rectangle, shared by the tooltip and the click test.
     */
    private static final int SET_X = 80;
    private static final int SET_Y = 55;
    private static final int SET_W = 16;
    private static final int SET_H = 16;

    private EditBox targetX;
    private EditBox targetZ;

    public WarControllerScreen(WarControllerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 176, 166);
    }

    @Override
    protected void init() {
        super.init();
        // X sits at y 20 and Z 18 pixels below it, at 38.
        targetX = coordinate(20);
        targetZ = coordinate(38);
    }

    /**
     * Builds a borderless box 44 wide at x 66 and the given y, then registers it;
     * addRenderableWidget returns the same box, so init can keep it as a field.
     */
    private EditBox coordinate(int y) {
        EditBox box = new EditBox(this.font, this.leftPos + 66, this.topPos + y, 44, 12, Component.empty());
        box.setTextColor(0xFFFFFFFF);
        box.setBordered(false);
        box.setValue("0");
        return this.addRenderableWidget(box);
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
        ItemStack drive = menu.blockEntity().getItem(WarControllerBlockEntity.SLOT_DRIVE);
        // An empty slot or any other item fails this check, so no drive tooltip is drawn.
        if (drive.getItem() instanceof VOTVdriveItem) {
            VOTVdriveItem.Destination destination = VOTVdriveItem.getDestination(drive);
            // The drive's slot tells where it points: the body and the spot on it.
            drawCustomInfoStat(graphics, mouseX, mouseY, 26, 35, 16, 16,
                    List.of(Component.translatable("body." + destination.body().name),
                            Component.literal(destination.x() + " / " + destination.z())));
        }
        drawCustomInfoStat(graphics, mouseX, mouseY, SET_X, SET_Y, SET_W, SET_H,
                List.of(Component.translatable("desc.gui.warController.target")));
        super.extractLabels(graphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        boolean handled = super.mouseClicked(event, doubleClick);
        if (checkClick((int) event.x(), (int) event.y(), SET_X, SET_Y, SET_W, SET_H)) {
            playClick();
            // Integer.parseInt rejects decimals and blanks, so "12.5" or an empty Z box sends
            // nothing; the click is still consumed and returns true.
            try {
                PacketWire.sendToServer(SpaceWarControllerTarget.encode(menu.containerId,
                        Integer.parseInt(targetX.getValue().strip()), Integer.parseInt(targetZ.getValue().strip())));
            } catch (NumberFormatException e) {
                // Nothing is sent until both fields hold whole numbers.
            }
            return true;
        }
        return handled;
    }
}
