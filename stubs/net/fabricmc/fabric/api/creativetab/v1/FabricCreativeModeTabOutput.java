// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.creativetab.v1;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
public class FabricCreativeModeTabOutput {
    public final List<ItemStack> stacks = new ArrayList<>();
    public void accept(ItemStack stack) {
        stacks.add(stack);
    }
    public void insertBefore(Item before, Collection<ItemStack> inserted) {
        int at = 0;
        while (at < stacks.size() && stacks.get(at).getItem() != before) at++;
        stacks.addAll(at, inserted);
    }
}
