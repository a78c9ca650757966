// Stand-in for the HBM Nuclear Tech base mod (block entity menus), written for this project; not that program's code.
package com.hbm.inventory.container;
import java.util.function.Predicate;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
public abstract class BlockEntityMenu<T extends BlockEntity> extends AbstractContainerMenu {
    protected final T blockEntity;
    protected final Container container;
    public BlockEntityMenu(MenuType<?> type, int id, T blockEntity) { this(type, id, blockEntity, (Container) blockEntity); }
    public BlockEntityMenu(MenuType<?> type, int id, T blockEntity, Container container) { super(type, id); this.blockEntity = blockEntity; this.container = container; }
    public T blockEntity() { return blockEntity; }
    public Container container() { return container; }
    protected boolean usableBy(Player player) { return !blockEntity.isRemoved(); }
    public boolean stillValid(Player player) { return usableBy(player); }
    protected ItemStack quickMove(Player player, int index, boolean unused, Predicate<ItemStack> mover) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem(), copy = stack.copy();
        if (!mover.test(stack)) return ItemStack.EMPTY;
        slot.setChanged();
        return copy;
    }
    protected ItemStack quickMoveUnsorted(Player player, int index, int machineSlots) {
        return quickMove(player, index, false, stack -> index < machineSlots ? moveItemStackTo(stack, machineSlots, slots.size(), true) : moveItemStackTo(stack, 0, machineSlots, false));
    }
    protected ItemStack quickMoveFilteredUnsorted(Player player, int index, int machineSlots) {
        return quickMove(player, index, false, stack -> {
            if (index < machineSlots) return moveItemStackTo(stack, machineSlots, slots.size(), true);
            for (int i = 0; i < machineSlots; i++) if (slots.get(i).mayPlace(stack) && moveItemStackTo(stack, i, i + 1, false)) return true;
            return false;
        });
    }
}
