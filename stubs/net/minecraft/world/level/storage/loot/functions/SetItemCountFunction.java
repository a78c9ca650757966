// Stand-in for Minecraft (loot functions), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot.functions;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;
public record SetItemCountFunction(ContextIntProvider value) implements LootItemFunction {
    public static LootItemFunction.Builder setCount(ContextIntProvider value) { return () -> new SetItemCountFunction(value); }
}
