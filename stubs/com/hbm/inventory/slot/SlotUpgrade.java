// Stand-in for the HBM Nuclear Tech base mod (upgrade slots), written for this project; not that program's code.
package com.hbm.inventory.slot;
import com.hbm.items.machine.upgrade.MachineUpgradeItem;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
public class SlotUpgrade extends Slot {
    public SlotUpgrade(Container container, int slot, int x, int y) { super(container, slot, x, y); }
    public boolean mayPlace(ItemStack stack) { return MachineUpgradeItem.isUpgrade(stack); }
}
