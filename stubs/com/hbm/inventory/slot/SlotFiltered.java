// Stand-in for the HBM Nuclear Tech base mod (filtered slots), written for this project; not that program's code.
package com.hbm.inventory.slot;
import com.hbm.blockentity.MachineBlockEntity;
import java.util.function.Predicate;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
public class SlotFiltered extends Slot {
    public static final Predicate<ItemStack> NONE = stack -> false;
    public final Predicate<ItemStack> filter;
    public SlotFiltered(Container container, int slot, int x, int y, Predicate<ItemStack> filter) { super(container, slot, x, y); this.filter = filter; }
    public static SlotFiltered gated(Container container, int slot, int x, int y) { return new SlotFiltered(container, slot, x, y, stack -> container instanceof MachineBlockEntity m ? m.canPlaceItem(slot, stack) : true); }
    public boolean mayPlace(ItemStack stack) { return filter.test(stack); }
}
