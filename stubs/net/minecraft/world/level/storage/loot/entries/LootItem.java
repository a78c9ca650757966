// Stand-in for Minecraft (loot entries), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot.entries;
import net.minecraft.world.level.ItemLike;
public class LootItem extends LootPoolEntryContainer {
    private final ItemLike item;
    private LootItem(ItemLike item, Builder builder) { super(builder); this.item = item; }
    public ItemLike item() { return item; }
    public static Builder lootTableItem(ItemLike item) { return new Builder(b -> new LootItem(item, b)); }
}
