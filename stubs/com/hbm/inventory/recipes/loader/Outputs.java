// Stand-in for the HBM Nuclear Tech base mod (recipe outputs), written for this project; not that program's code.
package com.hbm.inventory.recipes.loader;
import java.util.List;
import net.minecraft.world.item.ItemStack;
public final class Outputs {
    public static boolean fits(ItemStack slot, List<ItemStack> outputs, int index) {
        if (index >= outputs.size()) return true;
        ItemStack out = outputs.get(index);
        return slot.isEmpty() || ItemStack.isSameItemSameComponents(slot, out) && slot.getCount() + out.getCount() <= slot.getMaxStackSize();
    }
}
