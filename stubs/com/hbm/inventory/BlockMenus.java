// Stand-in for the HBM Nuclear Tech base mod (block menus), written for this project; not that program's code.
package com.hbm.inventory;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
public final class BlockMenus {
    public static void open(Player player, BlockEntity be) { if (player instanceof ServerPlayer sp && be instanceof MenuProvider provider) sp.openMenu(provider); }
}
