// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.creativetab.v1;
import java.util.Collection;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
public class FabricCreativeModeTabOutput {
    private final List<ItemStack> stacks;
    public FabricCreativeModeTabOutput(List<ItemStack> stacks) {
        this.stacks = stacks;
    }
    public void accept(ItemStack stack) {
        stacks.add(stack);
    }
    public void insertBefore(Item before, Collection<ItemStack> inserted) {
        int at = 0;
        while (at < stacks.size() && stacks.get(at).getItem() != before) at++;
        stacks.addAll(at, inserted);
    }
}
