// Stand-in for Minecraft (loot tables), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
/**
 * Registers only the four fishing keys, so all() returns just those, unlike Minecraft's full set
 * of built-in tables.
 */
public final class BuiltInLootTables {
    private static final Set<ResourceKey<LootTable>> LOCATIONS = new LinkedHashSet<>();
    public static final ResourceKey<LootTable> FISHING = key("gameplay/fishing"), FISHING_FISH = key("gameplay/fishing/fish"), FISHING_JUNK = key("gameplay/fishing/junk"), FISHING_TREASURE = key("gameplay/fishing/treasure");
    public static Set<ResourceKey<LootTable>> all() { return LOCATIONS; }
    private static ResourceKey<LootTable> key(String path) { ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace(path)); LOCATIONS.add(key); return key; }
}
