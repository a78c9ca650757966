// Stand-in for Minecraft (chat text), written for this project; not that program's code.
package net.minecraft;
public enum ChatFormatting {
    /**
     * Lacks BLACK, DARK_BLUE and several styles Minecraft's enum has.
     */
    DARK_GREEN(0x00AA00), DARK_AQUA(0x00AAAA), DARK_RED(0xAA0000), DARK_PURPLE(0xAA00AA), GOLD(0xFFAA00), GRAY(0xAAAAAA), DARK_GRAY(0x555555),
    BLUE(0x5555FF), GREEN(0x55FF55), AQUA(0x55FFFF), RED(0xFF5555), LIGHT_PURPLE(0xFF55FF), YELLOW(0xFFFF55), WHITE(0xFFFFFF),
    BOLD(null), ITALIC(null), RESET(null);
    private final Integer color;
    ChatFormatting(Integer color) { this.color = color; }
    public Integer getColor() { return color; }
}
