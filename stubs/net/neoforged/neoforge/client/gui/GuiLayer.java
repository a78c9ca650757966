// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.neoforge.client.gui;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
public interface GuiLayer {
    void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker);
}
