// Stand-in for Minecraft (loot pools), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
/**
 * Pools here have no roll count or bonus rolls, unlike Minecraft's loot pools.
 */
public record LootPool(List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions) {
    public static Builder lootPool() { return new Builder(); }
    public static class Builder {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        public Builder add(LootPoolEntryContainer.Builder entry) { entries.add(entry.build()); return this; }
        public Builder when(LootItemCondition.Builder condition) { conditions.add(condition.build()); return this; }
        public LootPool build() { return new LootPool(List.copyOf(entries), List.copyOf(conditions)); }
    }
}
