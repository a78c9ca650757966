// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.loot.v3;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
/**
 * Only REPLACE here; Fabric's class also has MODIFY and ALL_LOADED.
 */
public final class LootTableEvents {
    public static final Event<Replace> REPLACE = new Event<>(ls -> (key, original, source, registries) -> {
        for (Replace l : ls) {
            LootTable table = l.replaceLootTable(key, original, source, registries);
            if (table != null) return table;
        }
        return null;
    });
    private LootTableEvents() {}
    public interface Replace {
        LootTable replaceLootTable(ResourceKey<LootTable> key, LootTable original, LootTableSource source, HolderLookup.Provider registries);
    }
}
