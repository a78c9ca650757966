// Stand-in for Minecraft (simple menu provider), written for this project; not that program's code.
package net.minecraft.world;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
public class SimpleMenuProvider implements MenuProvider {
    public interface Constructor { AbstractContainerMenu createMenu(int id, Inventory inventory, Player player); }
    private final Constructor menu;
    private final Component title;
    public SimpleMenuProvider(Constructor menu, Component title) { this.menu = menu; this.title = title; }
    public Component getDisplayName() { return title; }
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) { return menu.createMenu(id, inventory, player); }
}
