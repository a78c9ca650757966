// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.neoforge.event;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> items;
    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, List<ItemStack> items) {
        this.tabKey = tabKey;
        this.items = items;
    }
    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }
    /**
     * Matches by item only and ignores visibility; a missing stack is appended here, where
     * NeoForge throws.
     */
    public void insertBefore(ItemStack existing, ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        int at = 0;
        while (at < items.size() && items.get(at).getItem() != existing.getItem()) at++;
        items.add(at, stack);
    }
}
