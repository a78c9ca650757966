// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.resource.v1;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
public final class ResourceLoader {
    private static final Map<PackType, ResourceLoader> LOADERS = new HashMap<>();
    public final Map<Identifier, ResourceManagerReloadListener> listeners = new LinkedHashMap<>();
    public final List<Identifier[]> orderings = new ArrayList<>();
    public static ResourceLoader get(PackType type) {
        return LOADERS.computeIfAbsent(type, t -> new ResourceLoader());
    }
    public void registerReloadListener(Identifier id, ResourceManagerReloadListener listener) {
        listeners.put(id, listener);
    }
    public void addListenerOrdering(Identifier first, Identifier second) {
        // The pair is only stored and nothing reorders listeners by it, whereas Fabric runs the
        // first id's reloader before the second's.
        orderings.add(new Identifier[] {first, second});
    }
}
