/*
 * Draws the orbital station launcher's menu screen: a turning preview of the launcher's rocket, an
 * icon for the stage being viewed, the bodies named by the drives in that stage's slots, and lists
 * of problems. The viewed layer lives in the menu. The two arrow buttons change it through turnTo,
 * which also informs the server, and every label pass reads the layer again to pick the stage.
 * Preview scale and offset ease toward their targets over real time, so the previous frame's
 * values are kept in fields. Once the block entity reports a docked station, only a ready message
 * replaces the preview and lists.
 */
package com.ralvetix.client.gui;

import com.hbm.client.gui.InfoContainerScreen;
import com.hbm.packet.PacketWire;
import com.hbm.util.GameTime;
import com.ralvetix.blockentity.machine.OrbitalStationLauncherBlockEntity;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.Target;
import com.ralvetix.handler.RocketStruct;
import com.ralvetix.inventory.container.OrbitalStationLauncherMenu;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.packet.layout.SpaceOrbitalStationLaunch;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class OrbitalStationLauncherScreen extends InfoContainerScreen<OrbitalStationLauncherMenu> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ralvetix", "textures/gui/machine/gui_orbital_launcher.png");
    private static final int WIDTH = 192;

    /**
     * Preview box at 65,5 measuring 90 by 106, with the rocket's origin at 116,103 in the same GUI
     * coordinates.
     */
    private final RocketPreview preview = new RocketPreview(65, 5, 90, 106, 116, 103);

    /**
     * Eased each frame toward the scale that fits the viewed stage into the preview; it starts at
     * 1, so the first frames grow or shrink from there.
     */
    private double currentScale = 1.0;
    private double currentOffset;

    /**
     * Time of the previous label pass, used to turn the gap between frames into seconds for the
     * easing.
     */
    private long lastTime = GameTime.now();

    public OrbitalStationLauncherScreen(OrbitalStationLauncherMenu menu, Inventory inv, Component title) {
        super(menu, inv, title, WIDTH, 224);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, 256, 256);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        OrbitalStationLauncherBlockEntity launcher = (OrbitalStationLauncherBlockEntity) menu.blockEntity();
        RocketStruct rocket = launcher.rocket;
        int layer = menu.layer();

        // Layer 0 is the top stage. With three stages, layers 0, 1 and 2 give indices 2, 1 and 0,
        // and layer 3 gives -1, a view past the last stage.
        int stage = Math.max(rocket.stages.size() - 1 - layer, -1);
        // Stage icons sit 6 pixels apart from u 210, so stage -1 uses u 210, stage 0 uses 216 and
        // stage 2 uses 228. After drawing it, the stage is clamped to 0 so the lookups below stay
        // in range.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 47, 39, 210 + (stage + 1) * 6, 0, 6, 8, 256, 256);
        stage = Math.max(stage, 0);

        long now = GameTime.now();
        // The difference is divided by 1000 to give seconds. lastTime is refreshed before the
        // docked branch, so the easing does not jump after a long docked period.
        double dt = (now - lastTime) / 1000D;
        lastTime = now;

        if (launcher.hasDocked) {
            graphics.text(this.font, Component.translatable("desc.gui.orbitalStationLauncher.ready"), 74, 11, 0xFF00FF00, false);
        } else {
            // Closes a share of dt*4 of the remaining gap each frame. The target fits the stage
            // into 86 pixels: height 43 gives 2.0, and any height under 6 counts as 6, which caps
            // the scale near 14.3.
            currentScale += ((86.0 / Math.max(rocket.getHeight(stage), 6.0)) - currentScale) * dt * 4.0;
            currentOffset += (rocket.getOffset(stage) - currentOffset) * dt * 4;
            preview.draw((state, s, translation, rotation, left, top, width, height) ->
                    submitEntity(graphics, state, s, translation, rotation, left, top, width, height), rocket, (float) currentScale, (float) currentOffset);

            Target from = VOTVdriveItem.getTarget(launcher.getItem(OrbitalStationLauncherBlockEntity.programFrom(layer)), launcher.getLevel());
            Target to = VOTVdriveItem.getTarget(launcher.getItem(OrbitalStationLauncherBlockEntity.programTo(layer)), launcher.getLevel());
            graphics.pose().pushMatrix();
            // Text below is drawn at half size, so its coordinates are doubled: 130,10 lands at
            // 65,5 on screen.
            graphics.pose().scale(0.5F, 0.5F);
            List<Component> issues = rocket.findIssues(SolarSystemWorldSavedData.CLIENT, stage, from.body(), to.body(), from.inOrbit(), to.inOrbit());
            for (int i = 0; i < issues.size(); i++) {
                graphics.text(this.font, issues.get(i), 130, 10 + i * 8, 0xFFFFFFFF, true);
            }
            if (from.body() != null) {
                graphics.text(this.font, Component.translatable("body." + from.body().name), 324, 150, 0xFF00FF00, false);
            }
            if (to.body() != null) {
                graphics.text(this.font, Component.translatable("body." + to.body().name), 324, 216, 0xFF00FF00, false);
            }
            List<Component> launchIssues = launcher.findIssues();
            for (int i = 0; i < launchIssues.size(); i++) {
                // Bottom-aligned above y 222 in half-scale units. Two issues go to 206 and 214, so
                // a longer list grows upward.
                graphics.text(this.font, launchIssues.get(i), 130, 222 + i * 8 - launchIssues.size() * 8, 0xFFFFFFFF, false);
            }
            graphics.pose().popMatrix();
        }

        // Hover highlights for the upper and lower layer arrows, taken from the texture at u 192.
        if (checkClick(mouseX, mouseY, 17, 34, 18, 8))
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 17, 34, 192, 36, 18, 8, 256, 256);
        if (checkClick(mouseX, mouseY, 17, 98, 18, 8))
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 17, 98, 192, 44, 18, 8, 256, 256);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        int x = (int) event.x();
        int y = (int) event.y();

        RocketStruct rocket = ((OrbitalStationLauncherBlockEntity) menu.blockEntity()).rocket;

        if (checkClick(x, y, 17, 34, 18, 8)) {
            playClick();
            if (menu.layer() > 0) {
                turnTo(menu.layer() - 1);
            }
        }
        if (checkClick(x, y, 17, 98, 18, 8)) {
            playClick();
            // The layer may reach the stage count, one past the bottom stage, but never more than
            // 4.
            if (menu.layer() < Math.min(rocket.stages.size(), 4)) {
                turnTo(menu.layer() + 1);
            }
        }
        // The launch button reacts only while the rocket passes validate; the packet carries just
        // the container id.
        if (rocket.validate() && checkClick(x, y, 41, 12, 18, 17)) {
            playClick();
            PacketWire.sendToServer(SpaceOrbitalStationLaunch.encode(menu.containerId));
        }

        // Called in every case, so clicks on slots and other widgets are still handled after the
        // buttons.
        return super.mouseClicked(event, doubleClick);
    }

    private void turnTo(int layer) {
        menu.setLayer(layer);
        // The layer goes to the server as the button id, so the server menu shows the same layer.
        // The client menu is set first, so the next frame already uses it.
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, layer);
    }
}
