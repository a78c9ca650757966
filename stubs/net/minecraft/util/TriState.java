// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util;
public enum TriState {
    TRUE, FALSE, DEFAULT;
    public static TriState from(boolean value) { return value ? TRUE : FALSE; }
}
