// Stand-in for the HBM Nuclear Tech base mod (held item menus), written for this project; not that program's code.
package com.hbm.inventory.container;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;
public class HeldItemMenu extends AbstractContainerMenu {
    public final Player player;
    public final InteractionHand hand;
    public HeldItemMenu(MenuType<?> type, int id, Inventory inventory, InteractionHand hand) { super(type, id); this.player = inventory.player; this.hand = hand; }
    public ItemStack stack() { return player.getItemInHand(hand); }
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
    public boolean stillValid(Player player) { return !stack().isEmpty(); }
    public static @Nullable HeldItemMenu current(ServerPlayer player, int token, Supplier<? extends MenuType<?>> type) {
        return player.containerMenu instanceof HeldItemMenu m && m.containerId == token && m.getType() == type.get() ? m : null;
    }
}
