/*
 * Lets the player rename the station and toggle gravity, working against the client copy
 * OrbitalStation.clientStation. init builds a borderless EditBox seeded with the current name, and
 * every edit is sent as a name packet. extractBackground draws the panel plus a gravity indicator
 * whenever the multiplier is positive, and mouseClicked sends the opposite gravity state. Neither
 * action writes clientStation, so what is shown changes only when that copy is updated.
 */
package com.ralvetix.client.gui;

import com.hbm.client.gui.InfoContainerScreen;
import com.hbm.packet.PacketWire;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.inventory.container.OrbitalStationComputerMenu;
import com.ralvetix.packet.layout.SpaceOrbitalStationGravity;
import com.ralvetix.packet.layout.SpaceOrbitalStationName;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class OrbitalStationComputerScreen extends InfoContainerScreen<OrbitalStationComputerMenu> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ralvetix", "textures/gui/machine/gui_ship_computer.png");

    private static final int GRAVITY_X = 36;
    private static final int GRAVITY_Y = 84;
    private static final int GRAVITY_W = 29;
    private static final int GRAVITY_H = 5;

    private EditBox stationName;

    public OrbitalStationComputerScreen(OrbitalStationComputerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 198, 135);
    }

    @Override
    protected void init() {
        super.init();
        // Built in init with absolute screen coordinates, so it is rebuilt with the current
        // leftPos and topPos each time init runs.
        stationName = new EditBox(this.font, this.leftPos + 52, this.topPos + 26, 136, 12, Component.empty());
        stationName.setTextColor(0xFFFFFFFF);
        stationName.setTextColorUneditable(0xFFDDDDDD);
        stationName.setBordered(false);
        // Seeding the text before the responder is attached means the initial value is not sent
        // back as a name packet.
        stationName.setValue(OrbitalStation.clientStation.name);
        // The responder fires on every change to the text, so each keystroke sends its own name
        // packet.
        stationName.setResponder(this::setName);
        this.addRenderableWidget(stationName);
        this.setInitialFocus(stationName);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        // Drawn at leftPos/topPos in absolute coordinates, because this screen draws its panel
        // here rather than in extractLabels.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos,
                0.0F, 0.0F, this.imageWidth, this.imageHeight,
                256, 256);
        // The indicator sprite is taken from u = imageWidth (198), just right of the panel in the
        // texture.
        if (OrbitalStation.clientStation.gravityMultiplier > 0.0F)
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos + GRAVITY_X, this.topPos + GRAVITY_Y,
                    imageWidth, 0, GRAVITY_W, GRAVITY_H, 
                    256, 256);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {}

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        boolean handled = super.mouseClicked(event, doubleClick);
        // Same rectangle as the gravity indicator drawn in extractBackground.
        if (checkClick((int) event.x(), (int) event.y(), GRAVITY_X, GRAVITY_Y, GRAVITY_W, GRAVITY_H)) {
            playClick();
            // Sends true only when the multiplier is exactly 0, and false for any other value.
            // Returning true marks the click as consumed.
            setGravity(OrbitalStation.clientStation.gravityMultiplier == 0.0F);
            return true;
        }
        return handled;
    }

    private void setName(String value) {
        PacketWire.sendToServer(SpaceOrbitalStationName.encode(menu.containerId, value));
    }

    private void setGravity(boolean value) {
        PacketWire.sendToServer(SpaceOrbitalStationGravity.encode(menu.containerId, value));
    }
}
