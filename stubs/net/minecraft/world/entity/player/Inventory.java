// Stand-in for Minecraft (player inventories), written for this project; not that program's code.
package net.minecraft.world.entity.player;
import java.util.Arrays;
import net.minecraft.util.Prediction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
public class Inventory implements Container {
    public final Player player;
    private final ItemStack[] items = new ItemStack[41];
    private int selected;
    public Inventory(Player player) { this.player = player; Arrays.fill(items, ItemStack.EMPTY); }
    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.EMPTY; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public ItemStack getSelectedItem() { return items[selected]; }
    public int getSelectedSlot() { return selected; }
    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) {
        // Only an empty slot takes the whole stack here; Minecraft merges into matching stacks
        // first and drops leftovers.
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) if (items[i].isEmpty()) { items[i] = stack.copy(); stack.setCount(0); }
    }
}
