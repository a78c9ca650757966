// Stand-in for Minecraft (menu providers), written for this project; not that program's code.
package net.minecraft.world;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
public interface MenuProvider {
    Component getDisplayName();
    AbstractContainerMenu createMenu(int id, Inventory inventory, Player player);
}
