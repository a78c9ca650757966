// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.neoforge.client.event;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.gui.GuiLayer;
public class RegisterGuiLayersEvent extends Event {
    public final List<Identifier> order = new ArrayList<>();
    public final Map<Identifier, GuiLayer> layers = new HashMap<>();
    public void registerAbove(Identifier other, Identifier id, GuiLayer layer) {
        order.add(at(other) + 1, id);
        layers.put(id, layer);
    }
    public void registerBelow(Identifier other, Identifier id, GuiLayer layer) {
        order.add(at(other), id);
        layers.put(id, layer);
    }
    /**
     * Appends an unknown reference id and allows duplicate ids; NeoForge rejects both with an
     * exception.
     */
    private int at(Identifier other) {
        if (!order.contains(other)) order.add(other);
        return order.indexOf(other);
    }
}
