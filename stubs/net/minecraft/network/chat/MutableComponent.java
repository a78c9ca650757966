// Stand-in for Minecraft (chat text), written for this project; not that program's code.
package net.minecraft.network.chat;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
public class MutableComponent implements Component {
    final String text, key;
    final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;
    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }
    public Style getStyle() { return style; }
    public List<Component> getSiblings() { return siblings; }
    public MutableComponent plainCopy() { return new MutableComponent(text, key, args); }
    public MutableComponent setStyle(Style style) { this.style = style; return this; }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.literal(s)); }
    public MutableComponent withStyle(Style s) { style = s.applyTo(style); return this; }
    public MutableComponent withStyle(ChatFormatting... formats) { for (ChatFormatting f : formats) style = style.applyFormat(f); return this; }
    public MutableComponent withColor(int rgb) { style = style.withColor(new TextColor(rgb)); return this; }
    public String getString() {
        // a translation is formatted with the arguments (`%s`, `%1$s`), a component by its text (its toString); a key without one shows itself
        StringBuilder b = new StringBuilder(text != null ? text : Language.getOrDefault(key, null) instanceof String format ? format.formatted(args) : key);
        for (Component s : siblings) b.append(s.getString());
        return b.toString();
    }
    static List<Component> flatten(Component c, Style parent) {
        List<Component> out = new ArrayList<>();
        Style own = c.getStyle().applyTo(parent);
        out.add(c.plainCopy().setStyle(own));
        for (Component s : c.getSiblings()) out.addAll(flatten(s, own));
        return out;
    }
    /**
     * This gives the text, while Minecraft's toString shows the component's structure instead.
     */
    public String toString() { return getString(); }
}
