// Stand-in for Minecraft (loot context), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot;
import net.minecraft.util.RandomSource;
public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    public LootContext(LootParams params, RandomSource random) { this.params = params; this.random = random; }
    public LootParams params() { return params; }
    public RandomSource getRandom() { return random; }
}
