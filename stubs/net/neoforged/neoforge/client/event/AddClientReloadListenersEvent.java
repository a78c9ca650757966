// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.neoforge.client.event;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.Event;
public class AddClientReloadListenersEvent extends Event {
    public final Map<Identifier, ResourceManagerReloadListener> listeners = new LinkedHashMap<>();
    public final List<Identifier[]> dependencies = new ArrayList<>();
    public void addListener(Identifier id, ResourceManagerReloadListener listener) {
        listeners.put(id, listener);
    }
    public void addDependency(Identifier first, Identifier second) {
        // Only records the pair; NeoForge uses these pairs to sort the order the listeners run in.
        dependencies.add(new Identifier[] {first, second});
    }
}
