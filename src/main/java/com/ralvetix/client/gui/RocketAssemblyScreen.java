/*
 * Draws the rocket assembly menu screen: a turning preview of the rocket being built, the stage
 * picked by the menu's layer, the bodies named by the drives in that stage's slots, the problems
 * the rocket reports for that trip, and construct or deconstruct controls. The layer lives in the
 * menu and changes through the two arrow buttons and turnTo, which also tells the server. Preview
 * scale and offset are kept between frames and eased toward the values for the current stage. One
 * button area serves both building and taking apart; building wins when the rocket validates.
 */
package com.ralvetix.client.gui;

import com.hbm.client.gui.InfoContainerScreen;
import com.hbm.packet.PacketWire;
import com.hbm.util.GameTime;
import com.ralvetix.blockentity.machine.RocketAssemblyBlockEntity;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.Target;
import com.ralvetix.handler.RocketStruct;
import com.ralvetix.inventory.container.RocketAssemblyMenu;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.packet.layout.SpaceRocketAssemblyConstruct;
import com.ralvetix.packet.layout.SpaceRocketAssemblyDeconstruct;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class RocketAssemblyScreen extends InfoContainerScreen<RocketAssemblyMenu> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ralvetix", "textures/gui/machine/gui_rocket_assembly.png");
    private static final int WIDTH = 192;

    /**
     * Preview box at 65,5 measuring 90 by 106, with the rocket origin at 116,103.
     */
    private final RocketPreview preview = new RocketPreview(65, 5, 90, 106, 116, 103);

    private double currentScale = 1.0;
    private double currentOffset;

    private long lastTime = GameTime.now();

    public RocketAssemblyScreen(RocketAssemblyMenu menu, Inventory inv, Component title) {
        super(menu, inv, title, WIDTH, 224);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, 256, 256);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        RocketAssemblyBlockEntity be = (RocketAssemblyBlockEntity) menu.blockEntity();
        RocketStruct rocket = be.rocket;
        int layer = menu.layer();

        // Counts stages from the top. With two stages, layer 0 shows index 1, layer 1 shows index
        // 0, and layer 2 gives -1, the view below the last stage.
        int stage = Math.max(rocket.stages.size() - 1 - layer, -1);
        // Stage icons are 6 pixels apart from u 210, so -1 uses 210 and index 1 uses 222. The
        // clamp that follows keeps the stage usable for getHeight and findIssues.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 47, 39, 210 + (stage + 1) * 6, 0, 6, 8, 256, 256);
        stage = Math.max(stage, 0);

        long now = GameTime.now();
        // Seconds since the last frame, taking the time difference as milliseconds.
        double dt = (now - lastTime) / 1000D;
        lastTime = now;

        // Fits the stage into 86 pixels, with heights below 6 counted as 6: a height of 21.5 gives
        // a scale of 4.0.
        double targetScale = 86.0 / Math.max(rocket.getHeight(stage), 6.0);
        // Closes a share of dt*4 of the gap each frame, so the zoom settles smoothly when the
        // layer changes.
        currentScale += (targetScale - currentScale) * dt * 4.0;
        currentOffset += (rocket.getOffset(stage) - currentOffset) * dt * 4;
        preview.draw((state, s, translation, rotation, left, top, width, height) ->
                submitEntity(graphics, state, s, translation, rotation, left, top, width, height), rocket, (float) currentScale, (float) currentOffset);

        // The drive slots depend on the layer. The targets give the bodies and whether each end of
        // the trip is in orbit.
        Target from = VOTVdriveItem.getTarget(be.getItem(RocketAssemblyBlockEntity.driveFrom(layer)), be.getLevel());
        Target to = VOTVdriveItem.getTarget(be.getItem(RocketAssemblyBlockEntity.driveTo(layer)), be.getLevel());
        graphics.pose().pushMatrix();
        // Text is drawn at half size, so the positions below are twice their on-screen values:
        // 324,150 appears at 162,75.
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
        graphics.pose().popMatrix();

        if (checkClick(mouseX, mouseY, 17, 34, 18, 8))
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 17, 34, 192, 36, 18, 8, 256, 256);
        if (checkClick(mouseX, mouseY, 17, 98, 18, 8))
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 17, 98, 192, 44, 18, 8, 256, 256);

        // Highlights the construct button while the rocket is valid.
        if (rocket.validate())
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 41, 62, 210, 8, 18, 18, 256, 256);

        // Overlay for the deconstruct state, drawn last so it covers the construct button area.
        if (be.canDeconstruct()) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, 39, 52, 228, 8, 20, 38, 256, 256);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        int x = (int) event.x();
        int y = (int) event.y();

        RocketAssemblyBlockEntity be = (RocketAssemblyBlockEntity) menu.blockEntity();

        if (checkClick(x, y, 17, 34, 18, 8)) {
            playClick();
            if (menu.layer() > 0) {
                turnTo(menu.layer() - 1);
            }
        }
        if (checkClick(x, y, 17, 98, 18, 8)) {
            playClick();
            // Up to the stage count, but never past 4, so there is one layer below the bottom
            // stage.
            if (menu.layer() < Math.min(be.rocket.stages.size(), 4)) {
                turnTo(menu.layer() + 1);
            }
        }

        // Construct wins when the rocket is valid, and deconstruct is sent only otherwise. A click
        // with neither condition does nothing here, not even the click sound.
        if (checkClick(x, y, 41, 62, 18, 18)) {
            if (be.rocket.validate()) {
                playClick();
                PacketWire.sendToServer(SpaceRocketAssemblyConstruct.encode(menu.containerId));
            } else if (be.canDeconstruct()) {
                playClick();
                PacketWire.sendToServer(SpaceRocketAssemblyDeconstruct.encode(menu.containerId));
            }
        }

        // Always forwarded, so slot clicks keep working.
        return super.mouseClicked(event, doubleClick);
    }

    private void turnTo(int layer) {
        menu.setLayer(layer);
        // Sends the layer as the button id so the server-side menu switches too.
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, layer);
    }
}
