/*
 * Lays out the 22 slots of the transporter rocket as blocks on an 18-pixel grid, with the player
 * inventory after them. Inventory slots 0 to 7 and 8 to 15 are two 2x4 grids, 16 to 19 are a 1x4
 * row and 20 to 21 are a 1x2 row. Shift-click sends fluid identifiers to slots 16 to 21 first.
 */
package com.ralvetix.inventory.container;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.items.machine.FluidIdentifierItem;
import com.ralvetix.blockentity.machine.TransporterRocketBlockEntity;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class TransporterRocketMenu extends BlockEntityMenu<TransporterRocketBlockEntity> {

    public TransporterRocketMenu(int id, Inventory invPlayer, TransporterRocketBlockEntity pad) {
        super(StationMenusSpace.TRANSPORTER_ROCKET.get(), id, pad);
        checkContainerSize(pad, 22);
        this.addSlots(pad, 0, 8, 34, 2, 4);
        this.addSlots(pad, 8, 98, 34, 2, 4);
        this.addSlots(pad, 16, 8, 106, 1, 4);
        this.addSlots(pad, 20, 188, 90, 1, 2);
        this.addStandardInventorySlots(invPlayer, 8, 154);
    }

    /**
     * Adds rows by cols slots, numbering them row by row from from. For example, with from=8,
     * x=98, y=34 and cols=4, row 1 col 2 becomes index 14 at (134, 52).
     */
    private void addSlots(Container inv, int from, int x, int y, int rows, int cols) {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                this.addSlot(new Slot(inv, col + row * cols + from, x + col * 18, y + row * 18));
            }
        }
    }

    @Override
    protected boolean usableBy(Player player) {
        return this.blockEntity().stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMove(player, index, false, s -> {
            final int machineEnd = 22;
            if (index < machineEnd)
                return this.moveItemStackTo(s, machineEnd, this.slots.size(), true);
            // If a fluid identifier does not fully fit into slots 16 to 21, the remainder falls
            // through to the full 0 to 21 range.
            if (s.getItem() instanceof FluidIdentifierItem && this.moveItemStackTo(s, 16, 22, false))
                return true;
            return this.moveItemStackTo(s, 0, machineEnd, false);
        });
    }
}
