// Stand-in for the HBM Nuclear Tech base mod (recipe viewer integration), written for this project; not that program's code.
package com.hbm.integration.recipeviewer;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
public final class RecipePanel {
    public static void universalPage(GuiGraphicsExtractor graphics) {}
    public static void centred(GuiGraphicsExtractor graphics, Component text, int x, int y, int color) {}
    public static void rightAligned(GuiGraphicsExtractor graphics, Component text, int x, int y, int color) {}
}
