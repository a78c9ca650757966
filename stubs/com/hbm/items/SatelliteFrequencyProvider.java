// Stand-in for the HBM Nuclear Tech base mod (satellite chips), written for this project; not that program's code.
package com.hbm.items;
import net.minecraft.world.item.ItemStack;
public interface SatelliteFrequencyProvider {
    static int frequency(ItemStack stack) { return stack.getOrDefault(ModDataComponents.SAT_FREQUENCY.get(), 0); }
    static void setFrequency(ItemStack stack, int frequency) { stack.set(ModDataComponents.SAT_FREQUENCY.get(), frequency); }
}
