// Stand-in for Minecraft client (Gui), written for this project; not that program's code.
package net.minecraft.client.gui;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
public class Gui {
    public final Hud hud = new Hud();
    /** The chat's lines, oldest first. */
    public final List<Component> chat = new ArrayList<>();
}
