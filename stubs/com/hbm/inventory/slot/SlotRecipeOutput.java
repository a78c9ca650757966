// Stand-in for the HBM Nuclear Tech base mod (output slots), written for this project; not that program's code.
package com.hbm.inventory.slot;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
public class SlotRecipeOutput extends Slot {
    public final Player player;
    public SlotRecipeOutput(Player player, Container container, int slot, int x, int y) { super(container, slot, x, y); this.player = player; }
    public boolean mayPlace(ItemStack stack) { return false; }
}
