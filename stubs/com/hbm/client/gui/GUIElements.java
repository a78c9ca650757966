// Stand-in for the HBM Nuclear Tech base mod (client), written for this project; not that program's code.
package com.hbm.client.gui;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
public final class GUIElements {
    public static void cyclingStackTooltip(GuiGraphicsExtractor graphics, Font font, Component header, List<ItemStack> stacks, int mouseX, int mouseY) {}
}
