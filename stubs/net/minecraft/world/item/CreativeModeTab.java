// Stand-in for Minecraft (creative tabs), written for this project; not that program's code.
package net.minecraft.world.item;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
public class CreativeModeTab {
    public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }
    public record ItemDisplayParameters(boolean hasPermissions) {}
    public interface Output { void accept(ItemStack stack, TabVisibility visibility); }
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }
    private final DisplayItemsGenerator generator;
    private List<ItemStack> displayItems = List.of();
    public CreativeModeTab(DisplayItemsGenerator generator) { this.generator = generator; }
    /** The tab fills as the client builds it: its generator's items, then Fabric's modify-output event for it, then NeoForge's event on the mods' buses. */
    public void buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        // Visibility is dropped and duplicates kept here; Minecraft's builder splits search-tab
        // items and throws on a repeated stack.
        generator.accept(parameters, (stack, visibility) -> items.add(stack));
        ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB.getKey(this));
        CreativeModeTabEvents.modifyOutputEvent(key).invoker().modifyOutput(new FabricCreativeModeTabOutput(items));
        ModLoader.postEvent(new BuildCreativeModeTabContentsEvent(key, items));
        displayItems = items;
    }
    public Collection<ItemStack> getDisplayItems() { return displayItems; }
}
