// Stand-in for Minecraft (loot tables), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;
/**
 * Only holds its pools and settings and cannot roll items, unlike Minecraft's LootTable, which
 * generates item stacks from loot parameters.
 */
public final class LootTable {
    private final LootContextParamSet paramSet;
    private final @Nullable Identifier randomSequence;
    private final List<LootPool> pools;
    private @Nullable Identifier lootTableId;
    public LootTable(LootContextParamSet paramSet, @Nullable Identifier randomSequence, List<LootPool> pools) { this.paramSet = paramSet; this.randomSequence = randomSequence; this.pools = pools; }
    public LootContextParamSet getParamSet() { return paramSet; }
    public List<LootPool> pools() { return pools; }
    public void setLootTableId(Identifier id) { lootTableId = id; }
    public static Builder lootTable() { return new Builder(); }
    public static class Builder {
        private LootContextParamSet paramSet = LootContextParamSet.EMPTY;
        private @Nullable Identifier randomSequence;
        private final List<LootPool> pools = new ArrayList<>();
        public Builder setParamSet(LootContextParamSet set) { paramSet = set; return this; }
        public Builder setRandomSequence(Identifier id) { randomSequence = id; return this; }
        public Builder withPool(LootPool.Builder pool) { pools.add(pool.build()); return this; }
        public LootTable build() { return new LootTable(paramSet, randomSequence, List.copyOf(pools)); }
    }
}
