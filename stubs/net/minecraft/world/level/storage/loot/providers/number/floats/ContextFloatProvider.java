// Stand-in for Minecraft (loot number providers), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot.providers.number.floats;
import net.minecraft.world.level.storage.loot.LootContext;
public interface ContextFloatProvider {
    float getFloat(LootContext context);
}
