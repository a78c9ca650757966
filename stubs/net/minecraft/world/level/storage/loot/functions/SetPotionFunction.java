// Stand-in for Minecraft (loot functions), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot.functions;
import net.minecraft.core.Holder;
public record SetPotionFunction(Holder<?> potion) implements LootItemFunction {
    public static LootItemFunction.Builder setPotion(Holder<?> potion) { return () -> new SetPotionFunction(potion); }
}
