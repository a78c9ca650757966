// Stand-in for Minecraft's Blaze3D rendering library (Window), written for this project; not that program's code.
package com.mojang.blaze3d.platform;
public class Window {
    public int guiScale = 1;
    public int getGuiScale() { return guiScale; }
}
