// Stand-in for Minecraft (containers), written for this project; not that program's code.
package net.minecraft.world;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
public interface Container {
    int getContainerSize();
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    default void setChanged() {}
    default int getMaxStackSize() { return 99; }
    /**
     * A container that is not a block entity always stays valid here, while Minecraft has each
     * container define its own check.
     */
    default boolean stillValid(Player player) { return !(this instanceof BlockEntity be) || !be.isRemoved() && player.distanceToSqr(be.getBlockPos().getX() + 0.5, be.getBlockPos().getY() + 0.5, be.getBlockPos().getZ() + 0.5) <= 64.0; }
}
