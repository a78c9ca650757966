// Stand-in for the HBM Nuclear Tech base mod (energy items), written for this project; not that program's code.
package com.hbm.api.energymk2;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
public final class ItemEnergyTransfer {
    public static long extract(Container container, int slot, long max, boolean simulate) {
        ItemStack stack = container.getItem(slot);
        if (max > 0 && stack.is(com.hbm.items.ModItems.BATTERY_CREATIVE.get())) return max; // the creative battery never runs dry
        if (max <= 0 || !(stack.getItem() instanceof EnergyItem e)) return 0;
        long take = Math.min(max, e.getCharge(stack));
        if (!simulate) e.setCharge(stack, e.getCharge(stack) - take);
        return take;
    }
}
