// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.neoforge.event;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    public final List<Map.Entry<ItemStack, CreativeModeTab.TabVisibility>> entries = new ArrayList<>();
    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }
    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }
    public void insertBefore(ItemStack existing, ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        int at = 0;
        while (at < entries.size() && entries.get(at).getKey().getItem() != existing.getItem()) at++;
        entries.add(at, Map.entry(stack, visibility));
    }
}
