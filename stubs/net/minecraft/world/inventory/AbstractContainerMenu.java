// Stand-in for Minecraft (container menus), written for this project; not that program's code.
package net.minecraft.world.inventory;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;
public abstract class AbstractContainerMenu {
    private final @Nullable MenuType<?> menuType;
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
    public @Nullable MenuType<?> getType() { return menuType; }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);
    protected static void checkContainerSize(Container container, int size) {
        if (container.getContainerSize() < size) throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + size);
    }
    protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); return slot; }
    protected void addStandardInventorySlots(Inventory inventory, int x, int y) {
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col + row * 9 + 9, x + col * 18, y + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, x + col * 18, y + 58));
    }
    protected void addDataSlots(ContainerData data) { dataSlots.add(data); }
    public Slot getSlot(int index) { return slots.get(index); }
    public ItemStack getCarried() { return carried; }
    public boolean clickMenuButton(Player player, int id) { return false; }
    /**
     * Sends nothing; Minecraft pushes changed slots and data to the client here.
     */
    public void broadcastChanges() {}
    public void clicked(int index, int button, ContainerInput input, Player player) {
        // Clicks outside the slots, such as dropping, do nothing here.
        if (index < 0 || index >= slots.size()) return;
        Slot slot = slots.get(index);
        if (input == ContainerInput.QUICK_MOVE) { quickMoveStack(player, index); return; }
        // Only pickup and quick-move act, the button is ignored, and a carried stack never swaps
        // with or merges into a filled slot; Minecraft does all of those.
        if (input != ContainerInput.PICKUP) return;
        ItemStack inSlot = slot.getItem();
        if (carried.isEmpty()) { carried = inSlot; slot.set(ItemStack.EMPTY); }
        else if (inSlot.isEmpty() && slot.mayPlace(carried)) slot.set(carried.split(slot.getMaxStackSize(carried)));
    }
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
            Slot slot = slots.get(reverse ? end - 1 - n : start + n);
            ItemStack there = slot.getItem();
            if (!there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack)) {
                int room = Math.min(stack.getCount(), slot.getMaxStackSize(there) - there.getCount());
                if (room > 0) { there.grow(room); stack.shrink(room); slot.setChanged(); moved = true; }
            }
        }
        for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
            Slot slot = slots.get(reverse ? end - 1 - n : start + n);
            if (slot.getItem().isEmpty() && slot.mayPlace(stack)) { slot.set(stack.split(slot.getMaxStackSize(stack))); moved = true; }
        }
        return moved;
    }
}
