// Stand-in for Minecraft (loot conditions), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot.predicates;
import java.util.ArrayList;
import java.util.List;
public record AnyOfCondition(List<LootItemCondition> terms) implements LootItemCondition {
    public static Builder anyOf() { return new Builder(); }
    public static class Builder implements LootItemCondition.Builder {
        private final List<LootItemCondition> terms = new ArrayList<>();
        public Builder or(LootItemCondition.Builder term) { terms.add(term.build()); return this; }
        public LootItemCondition build() { return new AnyOfCondition(List.copyOf(terms)); }
    }
}
