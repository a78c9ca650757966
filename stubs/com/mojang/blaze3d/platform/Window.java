// Stand-in for Minecraft's Blaze3D rendering library (Window), written for this project; not that program's code.
package com.mojang.blaze3d.platform;
public class Window {
    public int guiScale = 1;
    /** The window's size in GUI units, as a screen is laid out. */
    public int guiScaledWidth = 480, guiScaledHeight = 270;
    public int getGuiScale() { return guiScale; }
}
