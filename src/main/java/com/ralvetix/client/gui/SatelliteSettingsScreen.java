/*
 * Reads the held stack's orbit component, or the defaults for its satellite type when the stack
 * has none, and fills eight edit boxes in the order of FIELDS. The blink switch only flips a local
 * flag, and nothing reaches the server until the apply button is clicked. Apply then parses the
 * boxes by index and sends them, with the flag, in one packet. FIELDS, the values array in init
 * and the indices used in apply must stay in the same order, since each box is found only by its
 * position.
 */
package com.ralvetix.client.gui;

import com.hbm.client.gui.InfoContainerScreen;
import com.hbm.inventory.container.HeldItemMenu;
import com.hbm.packet.PacketWire;
import com.hbm.saveddata.satellites.SatelliteType;
import com.ralvetix.items.ModDataComponentsSpace;
import com.ralvetix.packet.layout.SpaceSatelliteSettings;
import com.ralvetix.saveddata.satellites.SatelliteOrbit;
import com.ralvetix.saveddata.satellites.SatellitesSpace;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Edits the orbit a held satellite will fly: owner, altitude, inclination, phase, the blinking
 * light and its colour. The edit goes out whole when applied; the server clamps it.
 */
public class SatelliteSettingsScreen extends InfoContainerScreen<HeldItemMenu> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ralvetix", "textures/gui/satellites/gui_satellite_settings.png");

    /** Owner, altitude, inclination, phase, blink period, red, green, blue; one row each. */
    private static final String[] FIELDS = {"owner", "altitude", "inclination", "phase", "blinkPeriod", "red", "green", "blue"};
    private static final int FIELD_X = 80;
    private static final int FIELD_Y = 18;
    /**
     * Rows stack downward from FIELD_Y, so row i starts at 18 + 14i; the blink period row, index
     * 4, starts at 74.
     */
    private static final int ROW_H = 14;
    private static final int BLINK_X = 150;
    private static final int APPLY_X = 150;
    private static final int APPLY_Y = 130;

    private final EditBox[] boxes = new EditBox[FIELDS.length];
    /**
     * Set from the orbit in init and flipped by clicks; only apply passes it on to the server.
     */
    private boolean blinking;

    public SatelliteSettingsScreen(HeldItemMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 176, 150);
    }

    @Override
    protected void init() {
        super.init();
        ItemStack stack = menu.stack();
        SatelliteOrbit orbit = stack.getOrDefault(ModDataComponentsSpace.SATELLITE_ORBIT.get(),
                SatellitesSpace.defaults(SatelliteType.fromStack(stack)));
        blinking = orbit.blinking();
        // Colours are held as fractions and shown as 0 to 255: a red of 0.5 gives 127.5, which
        // Math.round makes 128.
        String[] values = {orbit.owner(), Float.toString(orbit.altitude()), Float.toString(orbit.inclination()),
                Float.toString(orbit.phaseOffset()), Float.toString(orbit.blinkPeriod()),
                Integer.toString(Math.round(orbit.red() * 255)), Integer.toString(Math.round(orbit.green() * 255)),
                Integer.toString(Math.round(orbit.blue() * 255))};
        for (int i = 0; i < FIELDS.length; i++) {
            // Each box lines up with its label row, 80 pixels in from the left edge and ROW_H
            // apart.
            boxes[i] = new EditBox(this.font, this.leftPos + FIELD_X, this.topPos + FIELD_Y + i * ROW_H, 64, 12, Component.empty());
            boxes[i].setTextColor(0xFFFFFFFF);
            boxes[i].setBordered(false);
            boxes[i].setValue(values[i]);
            this.addRenderableWidget(boxes[i]);
        }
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
        // Each label sits at x 8, two pixels below the top of its box.
        for (int i = 0; i < FIELDS.length; i++)
            graphics.text(this.font, Component.translatable("desc.gui.satelliteSettings." + FIELDS[i]), 8, FIELD_Y + 2 + i * ROW_H, 0xFF404040, false);
        // The blink switch sits beside the blink period row and lights while blinking is on.
        int blinkY = FIELD_Y + 4 * ROW_H;
        if (blinking)
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, BLINK_X, blinkY,
                    176, 0, 12, 12,
                    256, 256);
        drawCustomInfoStat(graphics, mouseX, mouseY, BLINK_X, blinkY, 12, 12,
                List.of(Component.translatable("desc.gui.satelliteSettings.blinking")));
        drawCustomInfoStat(graphics, mouseX, mouseY, APPLY_X, APPLY_Y, 18, 12,
                List.of(Component.translatable("desc.gui.satelliteSettings.apply")));
        super.extractLabels(graphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        boolean handled = super.mouseClicked(event, doubleClick);
        int x = (int) event.x();
        int y = (int) event.y();
        // The click test computes the blink row's y the same way extractLabels does, so the two
        // must change together.
        if (checkClick(x, y, BLINK_X, FIELD_Y + 4 * ROW_H, 12, 12)) {
            playClick();
            blinking = !blinking;
            return true;
        }
        if (checkClick(x, y, APPLY_X, APPLY_Y, 18, 12)) {
            playClick();
            apply();
            return true;
        }
        return handled;
    }

    private void apply() {
        try {
            // Arguments are evaluated left to right, so the first box that fails to parse stops
            // the whole send. Box 0 goes as typed, boxes 1 to 4 go as floats, and boxes 5 to 7 are
            // cast to int, so "200.9" sends 200.
            PacketWire.sendToServer(SpaceSatelliteSettings.encode(menu.containerId, boxes[0].getValue(),
                    number(1), number(2), number(3), blinking, number(4),
                    (int) number(5), (int) number(6), (int) number(7)));
        } catch (NumberFormatException e) {
            // Nothing is sent while a field holds no number.
        }
    }

    private float number(int field) {
        // Float.parseFloat also accepts text such as "NaN" and "Infinity", which is why the finite
        // check follows.
        float value = Float.parseFloat(boxes[field].getValue().strip());
        // NaN and infinities would have the whole edit refused, so they count as no number.
        if (!Float.isFinite(value)) throw new NumberFormatException(boxes[field].getValue());
        return value;
    }
}
