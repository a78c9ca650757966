// Stand-in for Minecraft (loot functions), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot.functions;
/**
 * Cannot be applied to an item stack in this stub, unlike Minecraft's loot functions.
 */
public interface LootItemFunction {
    interface Builder { LootItemFunction build(); }
}
