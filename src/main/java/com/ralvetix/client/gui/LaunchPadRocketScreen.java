/*
 * Shows a rocket launch pad with a power gauge, a rocket preview, launch and power indicators, and
 * a list of launch problems. The rocket-dependent parts are drawn only while the pad holds a
 * rocket. Clicking the launch area sends a launch packet when the client's copy of the rocket
 * validates. All pad state is read directly from the menu's block entity.
 */
package com.ralvetix.client.gui;

import com.hbm.client.gui.InfoContainerScreen;
import com.hbm.packet.PacketWire;
import com.ralvetix.blockentity.bomb.LaunchPadRocketBlockEntity;
import com.ralvetix.inventory.container.LaunchPadRocketMenu;
import com.ralvetix.packet.layout.SpaceLaunchPadRocketLaunch;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class LaunchPadRocketScreen extends InfoContainerScreen<LaunchPadRocketMenu> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ralvetix", "textures/gui/machine/gui_launchpad_rocket.png");

    private static final int WIDTH = 188;

    /**
     * Built once in the constructor and reused every frame to draw the pad's rocket.
     */
    private final RocketPreview preview;

    public LaunchPadRocketScreen(LaunchPadRocketMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, WIDTH, 236);
        this.preview = new RocketPreview(97, 18, 50, 106, 122, 119);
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
        LaunchPadRocketBlockEntity pad = (LaunchPadRocketBlockEntity) menu.blockEntity();
        // Capacity is 100,000; for example, 50,000 stored gives 50,000*52/100,000 = 26 pixels,
        // filled upward from y 88.
        int p = (int) (pad.power * 52L / 100000);
        if (p > 0)
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 167, 88 - p,
                    188, 60 - p, 16, p, 
                    256, 256);
        if (pad.rocket != null) {
            // The launch light shifts its source u by 12 when canLaunch is true, choosing between
            // two adjacent 12x8 sprites.
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 59, 43,
                    WIDTH + (pad.canLaunch() ? 12 : 0), 0, 12, 8, 
                    256, 256);
            // Above 75,000 power (75% of capacity) the first 6x8 sprite is used; at or below it,
            // the one 6 pixels to the right.
            int ox = pad.power > 75000 ? 0 : 6;
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 172, 23,
                    WIDTH + 16 + ox, 8, 6, 8, 
                    256, 256);
            // Fits the rocket into about 86 units of height; heights below 6 are treated as 6, so
            // scale is capped at 86/6, about 14.3. For example, a height of 43 gives 2.0.
            float scale = (float) (86.0 / Math.max(pad.rocket.getHeight(), 6.0));
            preview.draw((state, s, t, r, l, top, w, h) -> submitEntity(graphics, state, s, t, r, l, top, w, h), pad.rocket, scale, 0.0F);
            graphics.pose().pushMatrix();
            // Issue text is drawn at half scale, so 12,132 lands at 6,66 with 4-pixel line
            // spacing. The push and pop keep the scale from affecting later drawing.
            graphics.pose().scale(0.5F, 0.5F);
            List<Component> issues = pad.findIssues();
            for (int i = 0; i < issues.size(); i++) {
                graphics.text(this.font, issues.get(i), 12, 132 + i*8, 0xFFFFFFFF, false);
            }
            graphics.pose().popMatrix();
        }
        drawElectricityInfo(graphics, mouseX, mouseY, 167, 36, 16, 52, pad.power, 100000L);
        drawCustomInfoStat(graphics, mouseX, mouseY, 56, 20, 18, 17,
                List.of(Component.translatable("desc.gui.launchPadRocket.launch")));
    }
    
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        boolean handled = super.mouseClicked(event, doubleClick);
        LaunchPadRocketBlockEntity pad = (LaunchPadRocketBlockEntity) menu.blockEntity();
        int mx = (int) event.x(), my = (int) event.y();
        // The rocket is validated on the client before sending, so clicks with no rocket or an
        // invalid one send nothing.
        if (pad.rocket != null && pad.rocket.validate() && checkClick(mx, my, 56, 20, 18, 17)) {
            playClick();
            PacketWire.sendToServer(SpaceLaunchPadRocketLaunch.encode(this.menu.containerId));
        }
        return handled;
    }
}
