// Stand-in for the HBM Nuclear Tech base mod (client), written for this project; not that program's code.
package com.hbm.client.gui;
import com.hbm.blockentity.UpgradeInfoProvider;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.items.machine.upgrade.UpgradeType;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import org.joml.Quaternionf;
import org.joml.Vector3f;
public abstract class InfoContainerScreen<M extends AbstractContainerMenu> extends AbstractContainerScreen<M> {
    protected InfoContainerScreen(M menu, Inventory inventory, Component title, int width, int height) { super(menu, inventory, title, width, height); }
    protected void playClick() {}
    protected void submitEntity(GuiGraphicsExtractor graphics, EntityRenderState state, float scale, Vector3f translation, Quaternionf rotation, int left, int top, int width, int height) {}
    protected boolean checkClick(int mouseX, int mouseY, int left, int top, int width, int height) {
        return leftPos + left <= mouseX && leftPos + left + width > mouseX && topPos + top <= mouseY && topPos + top + height > mouseY;
    }
    protected void drawFluidBar(GuiGraphicsExtractor graphics, int left, int top, int width, int height, FluidTankNTM tank) {}
    protected void drawFluidGaugeInfo(GuiGraphicsExtractor graphics, int mouseX, int mouseY, int left, int top, int width, int height, FluidTankNTM tank) {}
    protected void drawElectricityInfo(GuiGraphicsExtractor graphics, int mouseX, int mouseY, int left, int top, int width, int height, long power, long maxPower) {}
    protected void drawInfoPanel(GuiGraphicsExtractor graphics, int left, int top, int width, int height, int type) {}
    protected void drawCustomInfoStat(GuiGraphicsExtractor graphics, int mouseX, int mouseY, int left, int top, int width, int height, List<? extends Component> lines) {
        drawCustomInfoStat(graphics, mouseX, mouseY, left, top, width, height, mouseX, mouseY, lines);
    }
    protected void drawCustomInfoStat(GuiGraphicsExtractor graphics, int mouseX, int mouseY, int left, int top, int width, int height, int tooltipX, int tooltipY, List<? extends Component> lines) {}
    protected List<Component> upgradeInfo(UpgradeInfoProvider provider, UpgradeType... types) {
        List<Component> lines = new ArrayList<>();
        for (UpgradeType type : types) {
            Integer level = provider.upgradeCaps().max.get(type);
            if (level != null) provider.appendUpgradeInfo(type, level, lines);
        }
        return lines;
    }
}
