// Stand-in for Minecraft (containers), written for this project; not that program's code.
package net.minecraft.world;
import net.minecraft.world.item.ItemStack;
public interface Container {
    int getContainerSize();
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    default void setChanged() {}
}
