// Stand-in for Minecraft (loot functions), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot.functions;
import net.minecraft.world.level.storage.loot.providers.number.floats.ContextFloatProvider;
public record SetItemDamageFunction(ContextFloatProvider damage) implements LootItemFunction {
    public static LootItemFunction.Builder setDamage(ContextFloatProvider damage) { return () -> new SetItemDamageFunction(damage); }
}
