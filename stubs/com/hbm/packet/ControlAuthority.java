// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
public final class ControlAuthority {
    public static AbstractContainerMenu openMenu(Player player, int containerId) {
        AbstractContainerMenu menu = player.containerMenu;
        return menu != null && menu.containerId == containerId ? menu : null;
    }
}
