// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.neoforge.event;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.Event;
/**
 * This stub does not implement ICancellableEvent, unlike NeoForge's LootTableLoadEvent, where
 * cancelling leaves the table empty.
 */
public class LootTableLoadEvent extends Event {
    private final ResourceKey<LootTable> key;
    private LootTable table;
    public LootTableLoadEvent(ResourceKey<LootTable> key, LootTable table) {
        this.key = key;
        this.table = table;
    }
    public ResourceKey<LootTable> getKey() {
        return key;
    }
    public Identifier getName() {
        return key.identifier();
    }
    public LootTable getTable() {
        return table;
    }
    public void setTable(LootTable table) {
        this.table = table;
    }
}
