// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.transfer.v1.fluid;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.world.item.Item;
/**
 * Lacks Fabric's SIDED and ITEM lookups; only the per-item provider events exist.
 */
public final class FluidStorage {
    private static final Map<Item, Event<CombinedItemApiProvider>> PROVIDERS = new HashMap<>();
    private FluidStorage() {}
    public static Event<CombinedItemApiProvider> combinedItemApiProvider(Item item) {
        return PROVIDERS.computeIfAbsent(item, i -> new Event<>(ls -> context -> {
            for (CombinedItemApiProvider l : ls) {
                Storage<FluidVariant> found = l.find(context);
                if (found != null) return found;
            }
            return null;
        }));
    }
    public interface CombinedItemApiProvider {
        Storage<FluidVariant> find(ContainerItemContext context);
    }
}
