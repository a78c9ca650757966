// Stand-in for Minecraft (chat text), written for this project; not that program's code.
package net.minecraft.network.chat;
import net.minecraft.ChatFormatting;
public record Style(TextColor color, boolean bold, boolean italic) {
    public static final Style EMPTY = new Style(null, false, false);
    public TextColor getColor() { return color; }
    public Style withColor(TextColor c) { return new Style(c, bold, italic); }
    public Style applyFormat(ChatFormatting f) {
        return switch (f) { case BOLD -> new Style(color, true, italic); case ITALIC -> new Style(color, bold, true); case RESET -> EMPTY; default -> withColor(new TextColor(f.getColor())); };
    }
    /**
     * Flags are ORed here, so children cannot unset them; Minecraft's null-or-Boolean flags can.
     */
    public Style applyTo(Style parent) { return new Style(color != null ? color : parent.color, bold || parent.bold, italic || parent.italic); }
}
