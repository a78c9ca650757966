// Stand-in for Minecraft client (EditBox), written for this project; not that program's code.
package net.minecraft.client.gui.components;
import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
public class EditBox {
    public final Font font;
    public int x, y, width, height;
    public Component message;
    private String value = "";
    private int textColor, textColorUneditable;
    private boolean bordered = true;
    private Consumer<String> responder;
    public EditBox(Font font, int x, int y, int width, int height, Component message) { this.font = font; this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }
    public void setTextColor(int color) { textColor = color; }
    public void setTextColorUneditable(int color) { textColorUneditable = color; }
    public void setBordered(boolean bordered) { this.bordered = bordered; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { return event.x() >= x && event.x() < x + width && event.y() >= y && event.y() < y + height; }
    /** A character typed while the box has the focus goes in at its end, where the cursor rests. */
    public boolean charTyped(CharacterEvent event) { setValue(value + Character.toString(event.codepoint())); return true; }
    public String getValue() { return value; }
    /**
     * Any string is taken here with no length limit or filter, while the game's box cuts the value
     * to its maximum length (32 by default) and checks its filter before the responder runs.
     */
    public void setValue(String value) { this.value = value; if (responder != null) responder.accept(value); }
}
