// Stand-in for Minecraft (loot parameter sets), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot;
import java.util.Set;
public record LootContextParamSet(Set<String> required) {
    public static final LootContextParamSet EMPTY = new LootContextParamSet(Set.of());
}
