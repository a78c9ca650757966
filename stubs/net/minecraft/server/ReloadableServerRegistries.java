// Stand-in for Minecraft (the server's reloadable registries), written for this project; not that program's code.
package net.minecraft.server;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;
public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {}
    /** Loads the game's loot tables, empty as its data is not here, each through both loaders' load hooks. */
    static Holder load() {
        Map<ResourceKey<LootTable>, LootTable> tables = new LinkedHashMap<>();
        for (ResourceKey<LootTable> key : BuiltInLootTables.all()) {
            LootTable table = LootTable.lootTable().build(), replaced = LootTableEvents.REPLACE.invoker().replaceLootTable(key, table, LootTableSource.VANILLA, null);
            tables.put(key, NeoForge.EVENT_BUS.post(new LootTableLoadEvent(key, replaced == null ? table : replaced)).getTable());
        }
        return new Holder(tables);
    }
    public static final class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> tables;
        Holder(Map<ResourceKey<LootTable>, LootTable> tables) { this.tables = tables; }
        /**
         * A key outside the built-in tables gives null here, unlike Minecraft, which returns the
         * empty loot table.
         */
        public LootTable getLootTable(ResourceKey<LootTable> key) { return tables.get(key); }
    }
}
