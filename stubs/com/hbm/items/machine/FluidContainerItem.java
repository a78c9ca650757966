// Stand-in for the HBM Nuclear Tech base mod (fluid container items), written for this project; not that program's code.
package com.hbm.items.machine;
import com.hbm.items.ModDataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
public class FluidContainerItem extends Item {
    public final Fluid fluid;
    public final int capacity;
    public final boolean machineFillable;
    public FluidContainerItem(Item.Properties props, Fluid fluid, int capacity, boolean machineFillable) { super(props); this.fluid = fluid; this.capacity = capacity; this.machineFillable = machineFillable; }
    public boolean machineFillable() { return machineFillable; }
    public int fill(ItemStack stack, Fluid type, int amount, int pressure) {
        if (type != fluid) return 0;
        int have = stack.getOrDefault(ModDataComponents.FILL.get(), 0);
        int add = Math.min(amount, capacity - have);
        if (add > 0) stack.set(ModDataComponents.FILL.get(), have + add);
        return add;
    }
}
