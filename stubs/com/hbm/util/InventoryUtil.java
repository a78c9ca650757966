// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
public final class InventoryUtil {
    public static ItemStack tryAddItemToInventory(List<ItemStack> inv, int start, int end, ItemStack stack) {
        ItemStack rest = stack.copy();
        for (int i = start; i <= end && !rest.isEmpty(); i++) {
            ItemStack slot = inv.get(i);
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, rest)) {
                int move = Math.min(rest.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(move); rest.shrink(move);
            }
        }
        for (int i = start; i <= end && !rest.isEmpty(); i++) if (inv.get(i).isEmpty()) { inv.set(i, rest.copy()); rest.setCount(0); }
        return rest.isEmpty() ? ItemStack.EMPTY : rest;
    }
    public static boolean doesArrayHaveSpace(List<ItemStack> inv, int start, int end, ItemStack[] stacks) {
        List<ItemStack> copy = new ArrayList<>();
        for (ItemStack s : inv) copy.add(s.copy());
        for (ItemStack s : stacks) if (!tryAddItemToInventory(copy, start, end, s).isEmpty()) return false;
        return true;
    }
}
