// Stand-in for Minecraft (loot conditions), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot.predicates;
import net.minecraft.advancements.predicates.LocationPredicate;
public record LocationCheck(LocationPredicate.Builder predicate) implements LootItemCondition {
    public static LootItemCondition.Builder checkLocation(LocationPredicate.Builder predicate) { return () -> new LocationCheck(predicate); }
}
