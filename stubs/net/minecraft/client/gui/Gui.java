// Stand-in for Minecraft client (Gui), written for this project; not that program's code.
package net.minecraft.client.gui;
public class Gui {
    public final Hud hud = new Hud();
}
