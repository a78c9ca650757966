// Stand-in for Minecraft (loot entries), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot.entries;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
/**
 * Entries here carry only a weight and functions, with no conditions or quality, unlike
 * Minecraft's loot entries.
 */
public abstract class LootPoolEntryContainer {
    protected final int weight;
    protected final List<LootItemFunction> functions;
    protected LootPoolEntryContainer(Builder builder) { this.weight = builder.weight; this.functions = List.copyOf(builder.functions); }
    public int weight() { return weight; }
    public static class Builder {
        private final Function<Builder, LootPoolEntryContainer> factory;
        private int weight = 1;
        private final List<LootItemFunction> functions = new ArrayList<>();
        public Builder(Function<Builder, LootPoolEntryContainer> factory) { this.factory = factory; }
        public Builder setWeight(int weight) { this.weight = weight; return this; }
        public Builder apply(LootItemFunction.Builder function) { functions.add(function.build()); return this; }
        public LootPoolEntryContainer build() { return factory.apply(this); }
    }
}
