// Stand-in for Minecraft (chat text), written for this project; not that program's code.
package net.minecraft.network.chat;
public record TextColor(int value) {
    public static final TextColor WHITE = new TextColor(0xFFFFFF);
}
