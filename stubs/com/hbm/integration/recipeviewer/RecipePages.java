// Stand-in for the HBM Nuclear Tech base mod (recipe viewer integration), written for this project; not that program's code.
package com.hbm.integration.recipeviewer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;
public final class RecipePages {
    public record ClickArea(Class<? extends Screen> screen, int x, int y, int width, int height, RecipePage<?> page) {}
    public static final List<RecipePage<?>> PAGES = new ArrayList<>();
    public static final List<ClickArea> CLICK_AREAS = new ArrayList<>();
    public static void addon(RecipePage<?> page) { PAGES.add(page); }
    public static void addonClickArea(Class<? extends Screen> screen, int x, int y, int width, int height, RecipePage<?> page) { CLICK_AREAS.add(new ClickArea(screen, x, y, width, height, page)); }
}
