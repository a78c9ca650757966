// Stand-in for Minecraft client (Screen), written for this project; not that program's code.
package net.minecraft.client.gui.screens;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft = Minecraft.getInstance();
    protected Font font = new Font();
    public int width, height;
    protected final List<Object> renderables = new ArrayList<>();
    private Object focused;
    protected Screen(Component title) { this.title = title; }
    public final void init(int width, int height) { this.width = width; this.height = height; renderables.clear(); init(); }
    protected void init() {}
    protected void setInitialFocus(Object listener) { focused = listener; }
    protected <T> T addRenderableWidget(T widget) { renderables.add(widget); return widget; }
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) { extractBackground(graphics, mouseX, mouseY, partialTick); }
    /**
     * Nothing is drawn here, while the game's screen draws a blurred or dimmed background behind
     * its widgets.
     */
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {}
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only EditBox widgets take clicks here, and a click that hits none leaves the focus as it
        // was, while the game's screen offers the click to every child.
        for (Object widget : renderables) if (widget instanceof EditBox box && box.mouseClicked(event, doubleClick)) { focused = box; return true; }
        return false;
    }
    /** A typed character goes to the focused box. */
    public boolean charTyped(CharacterEvent event) { return focused instanceof EditBox box && box.charTyped(event); }
}
