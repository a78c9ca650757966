// Stand-in for Minecraft client (Font), written for this project; not that program's code.
package net.minecraft.client.gui;
import net.minecraft.network.chat.Component;
public class Font {
    public final int lineHeight = 9;
    /**
     * Every character counts six wide here, while the game's Font adds up each glyph's own
     * advance.
     */
    public int width(String text) { return text.length() * 6; }
    public int width(Component text) { return width(text.getString()); }
}
