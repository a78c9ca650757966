// Stand-in for Minecraft (loot conditions), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot.predicates;
/**
 * Cannot be tested against a loot context in this stub, unlike Minecraft's conditions.
 */
public interface LootItemCondition {
    interface Builder { LootItemCondition build(); }
}
