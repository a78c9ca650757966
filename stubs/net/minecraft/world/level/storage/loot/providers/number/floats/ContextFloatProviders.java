// Stand-in for Minecraft (loot number providers), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot.providers.number.floats;
public final class ContextFloatProviders {
    public static ContextFloatProvider between(float min, float max) { return c -> min + c.getRandom().nextFloat() * (max - min); }
}
