// Stand-in for Minecraft (loot entries), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot.entries;
import net.minecraft.world.level.storage.loot.LootTable;
public class NestedLootTable extends LootPoolEntryContainer {
    private final LootTable table;
    private NestedLootTable(LootTable table, Builder builder) { super(builder); this.table = table; }
    public LootTable table() { return table; }
    public static Builder inlineLootTable(LootTable table) { return new Builder(b -> new NestedLootTable(table, b)); }
}
