// Stand-in for the HBM Nuclear Tech base mod (energy items), written for this project; not that program's code.
package com.hbm.api.energymk2;
import net.minecraft.world.item.ItemStack;
public interface EnergyItem {
    long getCharge(ItemStack stack);
    void setCharge(ItemStack stack, long charge);
    long getMaxCharge(ItemStack stack);
    static boolean matches(ItemStack stack) { return stack.getItem() instanceof EnergyItem; }
}
