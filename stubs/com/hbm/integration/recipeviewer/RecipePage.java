// Stand-in for the HBM Nuclear Tech base mod (recipe viewer integration), written for this project; not that program's code.
package com.hbm.integration.recipeviewer;
import java.util.List;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
public abstract class RecipePage<T> {
    private final Identifier id;
    private final Class<T> type;
    protected RecipePage(Identifier id, Class<T> type) { this.id = id; this.type = type; }
    public Identifier id() { return id; }
    public abstract List<T> rows();
    public abstract Identifier rowId(T row);
    public abstract Component title();
    public abstract ItemStack icon();
    public abstract List<ItemStack> catalysts();
    public abstract void layout(T row, PageLayout page);
    public void draw(T row, GuiGraphicsExtractor graphics) {}
}
