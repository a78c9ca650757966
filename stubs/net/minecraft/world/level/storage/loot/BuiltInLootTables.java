// Stand-in for Minecraft (loot tables), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
public final class BuiltInLootTables {
    public static final ResourceKey<LootTable> FISHING_FISH = key("gameplay/fishing/fish"), FISHING_JUNK = key("gameplay/fishing/junk"), FISHING_TREASURE = key("gameplay/fishing/treasure");
    private static ResourceKey<LootTable> key(String path) { return ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace(path)); }
}
