// Stand-in for Minecraft client (Hud), written for this project; not that program's code.
package net.minecraft.client.gui;
public class Hud {
    public boolean hidden;
    public int leftHeight = 39, rightHeight = 39;
    public boolean isHidden() { return hidden; }
}
