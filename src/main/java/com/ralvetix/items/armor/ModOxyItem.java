/*
 * Stores a chestplate oxygen tank's fill on the stack's FILL data component. A missing component
 * reads as a full tank, and every write is clamped to the tank's capacity.
 */
package com.ralvetix.items.armor;

import com.hbm.items.ModDataComponents;
import com.hbm.items.armor.ArmorModItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Oxygen tank armor mod for the chestplate (the PLSS). It holds up to maxFuel units; breathing
 * from it in thin air draws one unit a tick. A new tank comes full.
 */
public class ModOxyItem extends ArmorModItem {

    private final int maxFuel;
    /** Units a refill adds per tick. */
    public final int refillRate;
    /** Units a breath draws. */
    public final int consumption;

    public ModOxyItem(Item.Properties props, int maxFuel, int refillRate, int consumption) {
        super(props, 1, false, true, false, false);
        this.maxFuel = maxFuel;
        this.refillRate = refillRate;
        this.consumption = consumption;
    }

    public int getMaxFuel() {
        return maxFuel;
    }

    public int getFuel(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.FILL.get(), maxFuel);
    }

    /** Kept within 0..maxFuel. */
    public void setFuel(ItemStack stack, int fuel) {
        // Clamps before storing: with maxFuel 1000, a write of 1200 stores 1000 and a write of -5
        // stores 0, so getFuel never returns a value set here that falls outside 0..maxFuel.
        stack.set(ModDataComponents.FILL.get(), Math.max(0, Math.min(fuel, maxFuel)));
    }
}
