/*
 * Takes the transporter list from menu.opening once, in the constructor, and shows it six rows per
 * page with the linked entry highlighted. The name box sends a rename packet on every change. A
 * row click records that entry as linked and sends its dimension and position, and the unlink
 * button clears the choice and sends an unlink packet. The arrow buttons only move the page
 * locally. Drawing and click handling walk the same rows with the same bounds, so every row that
 * is visible can be clicked.
 */
package com.ralvetix.client.gui;

import com.hbm.client.gui.InfoContainerScreen;
import com.hbm.packet.PacketWire;
import com.ralvetix.inventory.container.TransporterLinkerMenu;
import com.ralvetix.items.tool.TransporterInfo;
import com.ralvetix.packet.layout.SpaceTransporterLink;
import com.ralvetix.packet.layout.SpaceTransporterName;
import com.ralvetix.packet.layout.SpaceTransporterUnlink;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

import org.jspecify.annotations.Nullable;

/**
 * Names the transporter and links it to one of those the linker knows, a page of six at a time.
 * The list is the one sent when the menu opened; the linked entry is followed here as it is picked.
 */
public class TransporterLinkerScreen extends InfoContainerScreen<TransporterLinkerMenu> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ralvetix", "textures/gui/machine/gui_transporter_linker.png");

    private static final int ROWS = 6;
    private static final int LIST_X = 8;
    private static final int LIST_Y = 34;
    private static final int ROW_W = 144;
    /**
     * Row r starts at y 34 + 18r and spans x 8 to 152, leaving the buttons at x 154 clear of the
     * list.
     */
    private static final int ROW_H = 18;

    private final List<TransporterInfo> transporters;
    /**
     * Null when nothing is linked; info.equals(null) is then false for every row, so no row is
     * highlighted.
     */
    private @Nullable TransporterInfo linked;
    /**
     * Zero-based; page p shows list entries 6p to 6p + 5.
     */
    private int page;

    public TransporterLinkerScreen(TransporterLinkerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 176, 166);
        TransporterInfo from = menu.opening.from();
        // The transporter being linked is left out of its own choices.
        this.transporters = menu.opening.transporters().stream().filter(t -> !t.equals(from)).toList();
        this.linked = from.linkedTo();
    }

    @Override
    protected void init() {
        super.init();
        EditBox name = new EditBox(this.font, this.leftPos + 10, this.topPos + 18, 150, 12, Component.empty());
        name.setTextColor(0xFFFFFFFF);
        name.setBordered(false);
        name.setValue(menu.opening.from().name());
        // The responder is attached after setValue, so the starting name is not sent back when the
        // screen opens; after that every keystroke sends the full name.
        name.setResponder(value -> PacketWire.sendToServer(SpaceTransporterName.encode(menu.containerId, value)));
        this.addRenderableWidget(name);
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
        // The second bound stops the last page early: with 8 entries, page 1 draws rows 0 and 1
        // for entries 6 and 7.
        for (int row = 0; row < ROWS && page * ROWS + row < transporters.size(); row++) {
            TransporterInfo info = transporters.get(page * ROWS + row);
            int y = LIST_Y + row * ROW_H;
            // The highlight strip is taken from the texture just below the main image, at v equal
            // to imageHeight.
            if (info.equals(linked))
                graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, LIST_X, y,
                        0.0F, this.imageHeight, ROW_W, ROW_H,
                        256, 256);
            Identifier planet = info.planet();
            // When present, the planet icon is its whole texture drawn into a 16 by 16 square
            // inside the row.
            if (planet != null) graphics.blit(planet, LIST_X + 1, y + 1, LIST_X + 17, y + 17, 0.0F, 1.0F, 0.0F, 1.0F);
            graphics.text(this.font, info.name(), LIST_X + 20, y + 5, 0xFFFFFFFF, false);
            drawCustomInfoStat(graphics, mouseX, mouseY, LIST_X, y, ROW_W, ROW_H,
                    List.of(Component.literal(info.dimension().identifier() + " " + info.pos().getX() + ", " + info.pos().getY() + ", " + info.pos().getZ())));
        }
        drawCustomInfoStat(graphics, mouseX, mouseY, 154, 142, 14, 14,
                List.of(Component.translatable("desc.gui.transporterLinker.unlink")));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        boolean handled = super.mouseClicked(event, doubleClick);
        int x = (int) event.x();
        int y = (int) event.y();
        for (int row = 0; row < ROWS && page * ROWS + row < transporters.size(); row++) {
            if (checkClick(x, y, LIST_X, LIST_Y + row * ROW_H, ROW_W, ROW_H)) {
                playClick();
                TransporterInfo info = transporters.get(page * ROWS + row);
                // linked changes before any reply from the server, so the highlight moves at once.
                linked = info;
                PacketWire.sendToServer(SpaceTransporterLink.encode(menu.containerId, info.dimension().identifier(),
                        info.pos().getX(), info.pos().getY(), info.pos().getZ()));
                return true;
            }
        }
        if (checkClick(x, y, 154, 34, 14, 14) && page > 0) {
            playClick();
            page--;
            return true;
        }
        // A next page exists only while (page + 1) * 6 is below the list size: with 12 entries,
        // page 1 is the last, since 12 is not below 12.
        if (checkClick(x, y, 154, 122, 14, 14) && (page + 1) * ROWS < transporters.size()) {
            playClick();
            page++;
            return true;
        }
        if (checkClick(x, y, 154, 142, 14, 14)) {
            playClick();
            linked = null;
            PacketWire.sendToServer(SpaceTransporterUnlink.encode(menu.containerId));
            return true;
        }
        return handled;
    }
}
